package com.ixbenex.insta.instaSquarePhoto.instasquare.activity;

import android.view.View;

/**
 * Closes without setResult, so the caller gets the default cancelled result.
 */
class FullScreenViewActivity$1
  implements View.OnClickListener
{
  final FullScreenViewActivity activity;

  FullScreenViewActivity$1(FullScreenViewActivity paramFullScreenViewActivity)
  {
    activity = paramFullScreenViewActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    activity.finish();
  }
}

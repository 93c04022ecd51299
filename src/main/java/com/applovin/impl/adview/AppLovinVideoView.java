/*
 * Sizes a VideoView to the video's aspect ratio, with SafeDK logging, gating and timing around
 * construction, measuring and size changes. setVideoSize stores the size only when the
 * com.applovin SDK is enabled. It then goes through applyVideoSize, which keeps the width, height
 * and their ratio and asks for a new layout. onMeasure then calls measureVideo to fit that ratio
 * inside the parent's limits. When the SDK is disabled, the view measures as 0 by 0 and size
 * changes are ignored.
 */
package com.applovin.impl.adview;

import android.content.Context;
import android.widget.VideoView;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * This class encapsulates the AppLovin specific behavior of our VideoView.
 */
public class AppLovinVideoView extends VideoView implements cp
{
  private int videoWidth;
  private int videoHeight;
  private float aspectRatio;

  public AppLovinVideoView(Context context)
  {
    // The super call must come first, so beginConstruction runs inside its argument to log and
    // start the timing before the VideoView is built.
    super(beginConstruction(context), null, 0);

    videoWidth = 0;
    videoHeight = 0;
    aspectRatio = 0.0f;

    StartTimeStats.getInstance().stopMeasure("Lcom/applovin/impl/adview/AppLovinVideoView;-><init>(Landroid/content/Context;)V");
  }

  // Runs the SafeDK bookkeeping that has to happen before the super constructor is invoked.
  private static Context beginConstruction(Context context)
  {
    Logger.d("AppLovin|SafeDK: Execution> Lcom/applovin/impl/adview/AppLovinVideoView;-><init>(Landroid/content/Context;)V");
    StartTimeStats.getInstance();
    Logger.d("AppLovin|SafeDK: Execution> Lcom/applovin/impl/adview/AppLovinVideoView;-><init>(Landroid/content/Context;)V");
    DexBridge.startMeasureIfSDKEnabled("com.applovin|Lcom/applovin/impl/adview/AppLovinVideoView;-><init>(Landroid/content/Context;)V");
    return context;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    Logger.d("AppLovin|SafeDK: Execution> Lcom/applovin/impl/adview/AppLovinVideoView;->onMeasure(II)V");
    if (!DexBridge.isSDKEnabled("com.applovin"))
    {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // The super call still runs first, and its result is then overwritten so the view takes up
      // no space.
      setMeasuredDimension(0, 0);
      return;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.applovin", "Lcom/applovin/impl/adview/AppLovinVideoView;->onMeasure(II)V");
    measureVideo(widthMeasureSpec, heightMeasureSpec);
    instance.stopMeasure("Lcom/applovin/impl/adview/AppLovinVideoView;->onMeasure(II)V");
  }

  protected void measureVideo(int widthMeasureSpec, int heightMeasureSpec)
  {
    // If we don't have the video size yet, choose the default
    if (videoWidth <= 0 || videoHeight <= 0)
    {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    else
    {
      // getDefaultSize gives the spec's size for AT_MOST or EXACTLY, and the video's own size for
      // UNSPECIFIED.
      int parentWidth = getDefaultSize(videoWidth, widthMeasureSpec);
      int parentHeight = getDefaultSize(videoHeight, heightMeasureSpec);

      // Fit by width first, then clamp to the height and rescale the width. Example: a 1920x1080
      // video (ratio about 1.778) in a 1000x1000 parent gives a height of 562 and a width of 999.
      int measuredHeight = (int) (parentWidth / aspectRatio);
      measuredHeight = parentHeight > measuredHeight ? measuredHeight : parentHeight;

      int measuredWidth = (int) (measuredHeight * aspectRatio);
      measuredWidth = parentWidth > measuredWidth ? measuredWidth : parentWidth;

      setMeasuredDimension(measuredWidth, measuredHeight);
    }
  }

  public void applyVideoSize(final int videoWidth, final int videoHeight)
  {
    this.videoWidth = videoWidth;
    this.videoHeight = videoHeight;
    // measureVideo uses this ratio only when both stored sizes are positive.
    aspectRatio = (float) this.videoWidth / this.videoHeight;

    // The fields are already updated, so a failure here still leaves the new size for the next
    // measure.
    try
    {
      getHolder().setFixedSize(videoWidth, videoHeight);
      requestLayout();
      invalidate();
    }
    catch (Exception e)
    {
      // Something went wrong in the underlying android VideoView.
    }

  }

  @Override
  public void setVideoSize(final int videoWidth, final int videoHeight)
  {
    Logger.d("AppLovin|SafeDK: Execution> Lcom/applovin/impl/adview/AppLovinVideoView;->setVideoSize(II)V");
    if (!DexBridge.isSDKEnabled("com.applovin"))
    {
      // With the SDK disabled, nothing is stored, so measureVideo keeps falling back to the
      // default VideoView size.
      return;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.applovin", "Lcom/applovin/impl/adview/AppLovinVideoView;->setVideoSize(II)V");
    applyVideoSize(videoWidth, videoHeight);
    instance.stopMeasure("Lcom/applovin/impl/adview/AppLovinVideoView;->setVideoSize(II)V");
  }
}

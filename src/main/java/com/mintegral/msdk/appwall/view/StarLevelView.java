/*
 * Shows a star image that switches between a selected and a normal drawable, and wraps each public
 * constructor and setState in a timing measurement: log, start, do the work, stop. Each public
 * constructor goes to a private overload that takes a StartTimeStats argument, and that overload
 * calls super. The private overload runs beginMeasure inside the super argument, so timing starts
 * before the superclass constructor runs. The public constructor stops the timing afterwards. When
 * DexBridge reports the SDK disabled, the view measures to 0 by 0 and setState only logs.
 */
package com.mintegral.msdk.appwall.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.widget.MTGImageView;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class StarLevelView extends MTGImageView {
   public StarLevelView(Context context) {
      // The StartTimeStats argument is never read; it only selects the private overload. Java
      // evaluates it before the delegated constructor, so the log line comes first.
      this(context, logAndGetStats("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/view/StarLevelView;-><init>(Landroid/content/Context;)V"));
      // Ends the measurement that beginMeasure started inside the private constructor. The key
      // here lacks the package prefix that was passed to startMeasureIfSDKEnabled.
      StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/appwall/view/StarLevelView;-><init>(Landroid/content/Context;)V");
   }

   public StarLevelView(Context context, AttributeSet attrs) {
      this(context, attrs, logAndGetStats("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/view/StarLevelView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V"));
      StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/appwall/view/StarLevelView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
   }

   public StarLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
      this(context, attrs, defStyleAttr, logAndGetStats("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/view/StarLevelView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V"));
      StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/appwall/view/StarLevelView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
   }

   /**
    * Its extra stats parameter keeps this signature apart from the public three-argument
    * constructor.
    */
   private StarLevelView(Context context, AttributeSet attrs, int defStyleAttr, StartTimeStats stats) {
      // Nothing may run before super(), so the logging and measurement start are placed in the
      // evaluation of its first argument, which returns the context unchanged.
      super(beginMeasure(context,
            "Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/view/StarLevelView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V",
            "com.mintegral.msdk|Lcom/mintegral/msdk/appwall/view/StarLevelView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V"), attrs, defStyleAttr);
   }

   private StarLevelView(Context context, AttributeSet attrs, StartTimeStats stats) {
      super(beginMeasure(context,
            "Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/view/StarLevelView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V",
            "com.mintegral.msdk|Lcom/mintegral/msdk/appwall/view/StarLevelView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V"), attrs);
   }

   private StarLevelView(Context context, StartTimeStats stats) {
      super(beginMeasure(context,
            "Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/view/StarLevelView;-><init>(Landroid/content/Context;)V",
            "com.mintegral.msdk|Lcom/mintegral/msdk/appwall/view/StarLevelView;-><init>(Landroid/content/Context;)V"));
   }

   // Logs the constructor call before delegating and hands over the shared stats instance.
   private static StartTimeStats logAndGetStats(String message) {
      Logger.d(message);
      return StartTimeStats.getInstance();
   }

   // Logs and starts the SafeDK measurement before the super constructor runs.
   private static Context beginMeasure(Context context, String message, String measureKey) {
      Logger.d(message);
      DexBridge.startMeasureIfSDKEnabled(measureKey);
      return context;
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // A disabled SDK gives the view zero size, so it takes no space in the layout.
      if(DexBridge.isSDKEnabled("com.mintegral.msdk")) {
         super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      } else {
         this.setMeasuredDimension(0, 0);
      }
   }

   /**
    * Drawables are looked up by name at runtime in the package that SdkController reports. No
    * compile-time R constant is used.
    */
   public void updateStarImage(boolean selected) {
      if(selected) {
         this.setImageResource(this.getResources().getIdentifier("mintegral_wall_star_sel", "drawable", SdkController.getInstance().getPackageName()));
      } else {
         this.setImageResource(this.getResources().getIdentifier("mintegral_wall_star_nor", "drawable", SdkController.getInstance().getPackageName()));
      }

   }

   /**
    * The log line runs on every call, but the image changes only when the SDK is enabled.
    * updateStarImage, called directly, skips both the check and the timing.
    */
   public void setState(boolean selected) {
      Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/view/StarLevelView;->setState(Z)V");
      if(DexBridge.isSDKEnabled("com.mintegral.msdk")) {
         StartTimeStats stats = StartTimeStats.getInstance();
         stats.startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/appwall/view/StarLevelView;->setState(Z)V");
         this.updateStarImage(selected);
         stats.stopMeasure("Lcom/mintegral/msdk/appwall/view/StarLevelView;->setState(Z)V");
      }
   }
}

/*
 * A ViewPager whose touch paging can be turned off through the noScroll flag. Each override logs
 * its call. When the SDK is enabled it calls the matching Internal method between startMeasure and
 * stopMeasure; otherwise it calls the superclass directly. noScroll is written only by
 * setNoScrollInternal, reached through setNoScroll, and both touch Internal methods read it. The
 * constructors use the same log, start and stop chain through a private overload. When disabled,
 * the pager measures to 0 by 0, its touch methods return false, and setNoScroll changes nothing.
 */
package com.mintegral.msdk.appwall.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class WallViewPager extends ViewPager {
   /**
    * False by default, so swiping works. When true, both touch paths return false without calling
    * the superclass, so the pager neither takes touches from its children nor pages on drag.
    */
   private boolean noScroll = false;

   public WallViewPager(Context context) {
      this(context, logAndGetStats("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/view/WallViewPager;-><init>(Landroid/content/Context;)V"));
      StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/appwall/view/WallViewPager;-><init>(Landroid/content/Context;)V");
   }

   public WallViewPager(Context context, AttributeSet attrs) {
      this(context, attrs, logAndGetStats("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/view/WallViewPager;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V"));
      StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/appwall/view/WallViewPager;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
   }

   private WallViewPager(Context context, AttributeSet attrs, StartTimeStats stats) {
      super(beginMeasure(context,
            "Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/view/WallViewPager;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V",
            "com.mintegral.msdk|Lcom/mintegral/msdk/appwall/view/WallViewPager;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V"), attrs);
   }

   private WallViewPager(Context context, StartTimeStats stats) {
      super(beginMeasure(context,
            "Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/view/WallViewPager;-><init>(Landroid/content/Context;)V",
            "com.mintegral.msdk|Lcom/mintegral/msdk/appwall/view/WallViewPager;-><init>(Landroid/content/Context;)V"));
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
   public boolean onInterceptTouchEvent(MotionEvent event) {
      Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/view/WallViewPager;->onInterceptTouchEvent(Landroid/view/MotionEvent;)Z");
      boolean handled;
      // The pager only intercepts, and only then if noScroll is false, when the SDK is enabled.
      if(DexBridge.isSDKEnabled("com.mintegral.msdk")) {
         StartTimeStats stats = StartTimeStats.getInstance();
         stats.startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/appwall/view/WallViewPager;->onInterceptTouchEvent(Landroid/view/MotionEvent;)Z");
         handled = this.interceptTouchEventInternal(event);
         stats.stopMeasure("Lcom/mintegral/msdk/appwall/view/WallViewPager;->onInterceptTouchEvent(Landroid/view/MotionEvent;)Z");
      } else {
         // The superclass still gets the event, so its drag tracking stays current. Its result is
         // dropped and false is returned, so the gesture is never intercepted.
         super.onInterceptTouchEvent(event);
         handled = false;
      }

      return handled;
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      if(DexBridge.isSDKEnabled("com.mintegral.msdk")) {
         super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      } else {
         this.setMeasuredDimension(0, 0);
      }
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/view/WallViewPager;->onTouchEvent(Landroid/view/MotionEvent;)Z");
      boolean handled;
      if(DexBridge.isSDKEnabled("com.mintegral.msdk")) {
         StartTimeStats stats = StartTimeStats.getInstance();
         stats.startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/appwall/view/WallViewPager;->onTouchEvent(Landroid/view/MotionEvent;)Z");
         handled = this.touchEventInternal(event);
         stats.stopMeasure("Lcom/mintegral/msdk/appwall/view/WallViewPager;->onTouchEvent(Landroid/view/MotionEvent;)Z");
      } else {
         // Same as in onInterceptTouchEvent: the superclass sees the event, but the touch is
         // reported as not consumed.
         super.onTouchEvent(event);
         handled = false;
      }

      return handled;
   }

   /**
    * Public and unguarded: it checks neither the SDK state nor timing, only noScroll.
    */
   public boolean interceptTouchEventInternal(MotionEvent event) {
      boolean handled;
      if(this.noScroll) {
         handled = false;
      } else {
         handled = super.onInterceptTouchEvent(event);
      }

      return handled;
   }

   public boolean touchEventInternal(MotionEvent event) {
      boolean handled;
      if(this.noScroll) {
         handled = false;
      } else {
         handled = super.onTouchEvent(event);
      }

      return handled;
   }

   /**
    * The Internal methods call the superclass directly. Calling the public override from here
    * would re-enter the logging and measuring path.
    */
   public void scrollToInternal(int x, int y) {
      super.scrollTo(x, y);
   }

   public void setCurrentItemInternal(int item) {
      super.setCurrentItem(item);
   }

   public void setCurrentItemInternal(int item, boolean smoothScroll) {
      super.setCurrentItem(item, smoothScroll);
   }

   /**
    * Unlike setNoScroll, this sets the flag even when the SDK is disabled.
    */
   public void setNoScrollInternal(boolean noScroll) {
      this.noScroll = noScroll;
   }

   @Override
   public void scrollTo(int x, int y) {
      Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/view/WallViewPager;->scrollTo(II)V");
      if(DexBridge.isSDKEnabled("com.mintegral.msdk")) {
         StartTimeStats stats = StartTimeStats.getInstance();
         stats.startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/appwall/view/WallViewPager;->scrollTo(II)V");
         this.scrollToInternal(x, y);
         stats.stopMeasure("Lcom/mintegral/msdk/appwall/view/WallViewPager;->scrollTo(II)V");
      } else {
         // While disabled, scrolling and item changes still reach the superclass, so the pager
         // keeps its position logic.
         super.scrollTo(x, y);
      }

   }

   @Override
   public void setCurrentItem(int item) {
      Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/view/WallViewPager;->setCurrentItem(I)V");
      if(DexBridge.isSDKEnabled("com.mintegral.msdk")) {
         StartTimeStats stats = StartTimeStats.getInstance();
         stats.startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/appwall/view/WallViewPager;->setCurrentItem(I)V");
         this.setCurrentItemInternal(item);
         stats.stopMeasure("Lcom/mintegral/msdk/appwall/view/WallViewPager;->setCurrentItem(I)V");
      } else {
         super.setCurrentItem(item);
      }

   }

   @Override
   public void setCurrentItem(int item, boolean smoothScroll) {
      Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/view/WallViewPager;->setCurrentItem(IZ)V");
      if(DexBridge.isSDKEnabled("com.mintegral.msdk")) {
         StartTimeStats stats = StartTimeStats.getInstance();
         stats.startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/appwall/view/WallViewPager;->setCurrentItem(IZ)V");
         this.setCurrentItemInternal(item, smoothScroll);
         stats.stopMeasure("Lcom/mintegral/msdk/appwall/view/WallViewPager;->setCurrentItem(IZ)V");
      } else {
         super.setCurrentItem(item, smoothScroll);
      }

   }

   /**
    * When the SDK is disabled the call is ignored, so noScroll keeps its earlier value. With the
    * default false, touch paging stays on.
    */
   public void setNoScroll(boolean noScroll) {
      Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/view/WallViewPager;->setNoScroll(Z)V");
      if(DexBridge.isSDKEnabled("com.mintegral.msdk")) {
         StartTimeStats stats = StartTimeStats.getInstance();
         stats.startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/appwall/view/WallViewPager;->setNoScroll(Z)V");
         this.setNoScrollInternal(noScroll);
         stats.stopMeasure("Lcom/mintegral/msdk/appwall/view/WallViewPager;->setNoScroll(Z)V");
      }
   }
}

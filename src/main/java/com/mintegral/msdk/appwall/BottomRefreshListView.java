/*
 * Keeps a footer view hidden at the bottom of the list, shows it when scrolling comes to rest on
 * the last row of a long enough list, and calls a registered listener at that moment. Callers
 * install the footer with setBottomView and hide it again with finishLoading, and only after that
 * can the next bottom reach fire. Each public method logs, asks DexBridge whether the
 * com.mintegral.msdk SDK is enabled and times its Impl method with StartTimeStats. When the SDK is
 * disabled, setters do nothing, getters return a placeholder or null, and the view measures as
 * zero size.
 */
package com.mintegral.msdk.appwall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.safedk.android.SafeDK;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * List view that shows a footer view and notifies a listener once the user scrolls to the bottom.
 * Each entry point is wrapped by SafeDK: it logs, skips the work when the SDK is disabled and measures it.
 */
public class BottomRefreshListView extends ListView {
    /**
     * Footer installed by setBottomViewImpl and null until then. The scroll listener makes it
     * visible and finishLoadingImpl makes it GONE, and this visibility is the only state that
     * separates one bottom event from the next.
     */
    private View bottomView;
    /**
     * Read by the scroll listener at each qualifying idle; it may stay null, and the listener
     * checks for that before calling it.
     */
    public BottomRefreshListView.OnScrollBottomListener onScroolBottomListener;

    /**
     * The logExecution call in the this() argument runs before the private constructor, so the log
     * line comes before super(). The stopMeasure after it closes the measure that
     * startMeasureIfSDKEnabled opened inside. The other two public constructors follow the same
     * pattern.
     */
    public BottomRefreshListView(Context context) {
        this(context, logExecution("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/BottomRefreshListView;-><init>(Landroid/content/Context;)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/appwall/BottomRefreshListView;-><init>(Landroid/content/Context;)V");
    }

    public BottomRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, logExecution("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/BottomRefreshListView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/appwall/BottomRefreshListView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
    }

    public BottomRefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, logExecution("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/BottomRefreshListView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/appwall/BottomRefreshListView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
    }

    /**
     * super() must come first, so logging follows it. init runs only when startMeasureIfSDKEnabled
     * returns true; otherwise the list is a plain ListView with no bottom detection.
     */
    private BottomRefreshListView(Context context, AttributeSet attrs, int defStyleAttr, StartTimeStats stats) {
        super(context, attrs, defStyleAttr);
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/BottomRefreshListView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
        if(DexBridge.startMeasureIfSDKEnabled("com.mintegral.msdk|Lcom/mintegral/msdk/appwall/BottomRefreshListView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V")) {
            this.init();
        }

    }

    private BottomRefreshListView(Context context, AttributeSet attrs, StartTimeStats stats) {
        super(context, attrs);
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/BottomRefreshListView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
        if(DexBridge.startMeasureIfSDKEnabled("com.mintegral.msdk|Lcom/mintegral/msdk/appwall/BottomRefreshListView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V")) {
            this.init();
        }

    }

    private BottomRefreshListView(Context context, StartTimeStats stats) {
        super(context);
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/BottomRefreshListView;-><init>(Landroid/content/Context;)V");
        if(DexBridge.startMeasureIfSDKEnabled("com.mintegral.msdk|Lcom/mintegral/msdk/appwall/BottomRefreshListView;-><init>(Landroid/content/Context;)V")) {
            this.init();
        }

    }

    /**
     * Returns the shared StartTimeStats instance; the constructors pass it only as an extra
     * argument that selects the private overloads.
     */
    private static StartTimeStats logExecution(String message) {
        Logger.d(message);
        return StartTimeStats.getInstance();
    }

    /**
     * Static accessor used by the anonymous scroll listener. When the SDK is disabled it returns a
     * new unattached View whose default visibility is VISIBLE, so the idle check's "not VISIBLE"
     * condition fails and no bottom event fires.
     */
    static View bottomViewOf(BottomRefreshListView listView) {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/BottomRefreshListView;->a(Lcom/mintegral/msdk/appwall/BottomRefreshListView;)Landroid/view/View;");
        if(DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/appwall/BottomRefreshListView;->a(Lcom/mintegral/msdk/appwall/BottomRefreshListView;)Landroid/view/View;");
            View footer = bottomViewOfImpl(listView);
            StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/appwall/BottomRefreshListView;->a(Lcom/mintegral/msdk/appwall/BottomRefreshListView;)Landroid/view/View;");
            return footer;
        } else {
            return new View(SafeDK.getInstance().getApplicationContext());
        }
    }

    /**
     * Checks isSDKEnabled a second time even though the constructors already gated the call, and
     * times initImpl under its own key.
     */
    private void init() {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/BottomRefreshListView;->a()V");
        if(DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/appwall/BottomRefreshListView;->a()V");
            initImpl();
            StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/appwall/BottomRefreshListView;->a()V");
        }
    }

    /**
     * A ListView holds a single OnScrollListener, so if a caller later calls setOnScrollListener,
     * this one is replaced and bottom detection stops.
     */
    private void initImpl() {
        this.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastVisibleIndex;

            @Override
            public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1 - 1;
            }

            @Override
            public final void onScrollStateChanged(AbsListView view, int scrollState) {
                // Example: 9 items plus the hidden footer give getCount 10. Coming to rest with
                // last visible position 9 gives 9 == 10 - 1 and 10 > 6, so the footer shows and
                // the listener fires. Further idles do nothing until finishLoading hides the
                // footer again.
                switch(scrollState) {
                // Touch scrolling and flinging do nothing. getCount includes the footer row, so the
                // list needs at least seven rows counting the footer. An already shown footer is
                // skipped.
                case SCROLL_STATE_IDLE:
                    // Reveal the footer and notify once the list comes to rest on its last item
                    if(view.getLastVisiblePosition() == view.getCount() - 1 && view.getCount() > 6 &&
                            BottomRefreshListView.bottomViewOf(BottomRefreshListView.this) != null && BottomRefreshListView.bottomViewOf(BottomRefreshListView.this).getVisibility() != View.VISIBLE) {
                        if(BottomRefreshListView.bottomViewOf(BottomRefreshListView.this) != null) {
                            BottomRefreshListView.bottomViewOf(BottomRefreshListView.this).setVisibility(View.VISIBLE);
                        }

                        // The visibility change happens before the callback, so a listener that
                        // calls finishLoading at once hides the footer again.
                        if(BottomRefreshListView.this.onScroolBottomListener != null) {
                            BottomRefreshListView.this.onScroolBottomListener.onBottomReached();
                        }
                    }
                case SCROLL_STATE_TOUCH_SCROLL:
                case SCROLL_STATE_FLING:
                default:
                }
            }
        });
    }

    /**
     * Reads the field directly with no SDK check or timing, which keeps it usable inside the
     * wrapped path.
     */
    static View bottomViewOfImpl(BottomRefreshListView listView) {
        return listView.bottomView;
    }

    /**
     * Hiding the footer re-arms the idle check for the next bottom event. setBottomView must have
     * run first, or finishLoadingImpl dereferences a null bottomView. When the SDK is disabled the
     * call does nothing.
     */
    public void finishLoading() {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/BottomRefreshListView;->finishLoading()V");
        if(DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/appwall/BottomRefreshListView;->finishLoading()V");
            finishLoadingImpl();
            StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/appwall/BottomRefreshListView;->finishLoading()V");
        }
    }

    public void finishLoadingImpl() {
        this.bottomView.setVisibility(View.GONE);
    }

    /**
     * When the SDK is disabled this returns a fresh View on the SafeDK application context, never
     * null, so callers can't use null to tell that the SDK is off.
     */
    public View getBottomView() {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/BottomRefreshListView;->getBottomView()Landroid/view/View;");
        if(DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/appwall/BottomRefreshListView;->getBottomView()Landroid/view/View;");
            View footer = getBottomViewImpl();
            StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/appwall/BottomRefreshListView;->getBottomView()Landroid/view/View;");
            return footer;
        } else {
            return new View(SafeDK.getInstance().getApplicationContext());
        }
    }

    public View getBottomViewImpl() {
        return this.bottomView;
    }

    /**
     * Unlike getBottomView, this returns null when the SDK is disabled, the same as when no
     * listener was set.
     */
    public BottomRefreshListView.OnScrollBottomListener getOnScroolBottomListener() {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/BottomRefreshListView;->getOnScroolBottomListener()Lcom/mintegral/msdk/appwall/BottomRefreshListView$a;");
        if(DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/appwall/BottomRefreshListView;->getOnScroolBottomListener()Lcom/mintegral/msdk/appwall/BottomRefreshListView$a;");
            BottomRefreshListView.OnScrollBottomListener listener = getOnScroolBottomListenerImpl();
            StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/appwall/BottomRefreshListView;->getOnScroolBottomListener()Lcom/mintegral/msdk/appwall/BottomRefreshListView$a;");
            return listener;
        } else {
            return null;
        }
    }

    public BottomRefreshListView.OnScrollBottomListener getOnScroolBottomListenerImpl() {
        return this.onScroolBottomListener;
    }

    /**
     * When the SDK is disabled the list measures as 0 by 0, so it takes no space in its parent
     * even if rows are present.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            this.setMeasuredDimension(0, 0);
        }
    }

    /**
     * When the SDK is disabled the view is not added as a footer and bottomView stays as it was.
     */
    public void setBottomView(View view) {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/BottomRefreshListView;->setBottomView(Landroid/view/View;)V");
        if(DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/appwall/BottomRefreshListView;->setBottomView(Landroid/view/View;)V");
            setBottomViewImpl(view);
            StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/appwall/BottomRefreshListView;->setBottomView(Landroid/view/View;)V");
        }
    }

    /**
     * The footer is added before it is hidden, so it counts in getCount even while GONE; that is
     * why the idle check compares against getCount - 1. A second call adds another footer, while
     * the field tracks only the latest one.
     */
    public void setBottomViewImpl(View view) {
        this.bottomView = view;
        this.addFooterView(view);
        view.setVisibility(View.GONE);
    }

    public void setOnScroolBottomListener(BottomRefreshListView.OnScrollBottomListener listener) {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/BottomRefreshListView;->setOnScroolBottomListener(Lcom/mintegral/msdk/appwall/BottomRefreshListView$a;)V");
        if(DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/appwall/BottomRefreshListView;->setOnScroolBottomListener(Lcom/mintegral/msdk/appwall/BottomRefreshListView$a;)V");
            setOnScroolBottomListenerImpl(listener);
            StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/appwall/BottomRefreshListView;->setOnScroolBottomListener(Lcom/mintegral/msdk/appwall/BottomRefreshListView$a;)V");
        }
    }

    /**
     * The listener takes effect at the next qualifying idle, because the scroll listener reads the
     * field each time.
     */
    public void setOnScroolBottomListenerImpl(BottomRefreshListView.OnScrollBottomListener listener) {
        this.onScroolBottomListener = listener;
    }

    /**
     * Callback fired from onScrollStateChanged once per bottom event, that is, each time the
     * hidden footer is shown.
     */
    public interface OnScrollBottomListener {
        void onBottomReached();
    }
}

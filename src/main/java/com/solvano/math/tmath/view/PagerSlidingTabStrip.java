/*
 * Shows a row of tab views in a horizontally scrolling strip, and draws an optional bottom line
 * plus an indicator under the current tab. The tabs live in the single child container that
 * getTabsLayout finds or creates. A TabViewFactory fills that container, and bindTabListeners tags
 * each tab with its index and attaches click and double-tap handling. Once a ViewPager is set, its
 * scroll callbacks update currentTab and positionOffset, scroll the strip and redraw it, so the
 * indicator slides between tabs. With allowWidthFull, onMeasure stretches the narrower tabs to
 * share the leftover width.
 */
package com.solvano.math.tmath.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.solvano.math.tmath.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Receives the tapped tab and its index, read from the view tag; it is called before the pager
     * is moved.
     */
    public interface OnTabClickListener {
        void onTabClick(View tabView, int position);
    }

    /**
     * Called on a double tap with the most recently touched tab and its index.
     */
    public interface OnTabDoubleClickListener {
        void onTabDoubleClick(View tabView, int position);
    }

	// --- vars ---
    private int lastScrollX = 0;
    
	/**
	 * -1 marks a color or height as unset. onDraw skips the bottom line if either of its values is
	 * -1, and skips the colored indicator when its color is -1 and no drawable is set. Because -1
	 * is also opaque white, a white color counts as unset.
	 */
	private int slidingBlockColor = -1;
	private int slidingBlockHeight = -1;
    private int bottomLineColor = -1;
    private int bottomLineHeight = -1;

	// container
	private ViewGroup tabsLayout;

	// views
	private ViewPager viewPager;
	
	// listeners
    private final PageChangeListener pageChangeListener = new PageChangeListener();
    private final TabClickListener tabClickListener = new TabClickListener();
    private final GlobalLayoutListener layoutListener = new GlobalLayoutListener();
	/**
	 * Receives every pager callback after this strip has handled it.
	 */
	private ViewPager.OnPageChangeListener userPageListener;
    private OnTabClickListener clickTabListener;
    private OnTabDoubleClickListener doubleClickTabListener;
    /**
     * Assigned in the constructor, because its GestureDetector needs a Context.
     */
    private final TouchGestureListener touchListener;

	// Paints
	private Paint bottomLinePaint;
    private Paint slidingBlockPaint;
	
	// flag
    private boolean firstScroll;
    
	private boolean allowWidthFull;
	/**
	 * When true, setViewPager is ignored, the indicator is not drawn, and the initial scroll and
	 * selection are skipped.
	 */
	private boolean disableViewPager;
	/**
	 * When true, the indicator keeps a fixed width centered on its interpolated position instead
	 * of stretching across the tab span.
	 */
	private boolean disableTensileSlidingBlock;

	/**
	 * Index of the tab the indicator is drawn from; onDraw returns early if no child has this
	 * index.
	 */
	private int currentTab;
    /**
     * The fraction, from 0 toward 1, of the way from currentTab to the next tab, as reported by
     * the pager.
     */
    private float positionOffset;
    /**
     * Starts at 0 and moves one pixel per scrollToTab call toward the selected tab's width.
     */
    private int scrollTarget;

    private Drawable slidingBlockDrawable;

	private TabViewFactory tabViewFactory;
    private List<View> tabViews;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);

		setHorizontalScrollBarEnabled(false);
		removeAllViews();
		if (attrs != null) {
			// Attributes are read by index, in the order of the PagerSlidingTabStrip styleable.
			// getDimension returns pixels, truncated to int, and the indicator height defaults to
			// 5 pixels.
			TypedArray ta = context.obtainStyledAttributes(attrs,
					R.styleable.PagerSlidingTabStrip);
			if (ta != null) {
				allowWidthFull = ta.getBoolean(1, false);
				slidingBlockDrawable = ta.getDrawable(0);
				disableViewPager = ta.getBoolean(2, false);
				disableTensileSlidingBlock = ta.getBoolean(3, false);
                bottomLineColor = ta.getColor(4, -1);
                bottomLineHeight = (int) ta.getDimension(5, -1);
                slidingBlockColor = ta.getColor(6, -1);
                slidingBlockHeight = (int) ta.getDimension(7, 5.0f);
				ta.recycle();
			}
		}

        touchListener = new TouchGestureListener(context);
		// The listener removes itself on its first call, so the initial scroll and selection
		// happen once, after the first layout.
		getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Remove tubes widths
		if (allowWidthFull && tabsLayout != null) {
			final int childCount = tabsLayout.getChildCount();
			for (int i = 0; i < childCount; i++) {
				final View child = tabsLayout.getChildAt(i);
				final ViewGroup.LayoutParams lp = child.getLayoutParams();
				lp.width = LayoutParams.WRAP_CONTENT;
				child.setLayoutParams(lp);
			}
		}

		// Measure Views
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Calculate new widths
		if (allowWidthFull) {

			// getTabsLayout may create the container here if none exists yet.
			final ViewGroup container = getTabsLayout();
			if (container != null && container.getChildCount() > 0) {

				if (tabViews == null) {
					tabViews = new ArrayList<View>();
				} else {
					tabViews.clear();
				}
				for (int i = 0; i < container.getChildCount(); i++) {
					tabViews.add(container.getChildAt(i));
				}

				// The space available for tabs is the measured strip width minus the container's
				// padding.
				int totalWidth = getMeasuredWidth()
						- container.getPaddingLeft()
						- container.getPaddingRight();
				// Tabs this call widens are measured again inside it, and then the strip is
				// measured a second time to take in their new widths.
				distributeTabWidths(tabViews, totalWidth, widthMeasureSpec,
						heightMeasureSpec);

				// Measure Views Again
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}
	}

	/**
	 * Shares the free width among tabs no wider than the average. It subtracts margins, then
	 * repeatedly drops any tab wider than the current average, taking that tab's width out of the
	 * total, until no remaining tab exceeds the new average; the tabs left are widened to that
	 * average. Example: 300 px with tabs of 40, 50 and 150 gives an average of 100, which drops
	 * the 150 tab and leaves 150 px for two tabs. The new average is 75, so the 40 and 50 tabs
	 * become 75. The list passed in is the tabViews field, which is left holding only the tabs
	 * kept.
	 */
	private void distributeTabWidths(List<View> tabViews, int totalWidth,
			int widthMeasureSpec, int heightMeasureSpec) {
		// Exclude all margins.
		for (View tab : tabViews) {
			if (tab.getLayoutParams() instanceof MarginLayoutParams) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab
						.getLayoutParams();
				totalWidth -= params.leftMargin + params.rightMargin;
			}
		}

		// The caller only comes here with at least one tab, so the divisor is never zero.
		int avg = totalWidth / tabViews.size();
		int tabCount = tabViews.size();

		boolean reachedLimit = true;
		do {

			// Remove all big tubes, exclude tubes from the count and update totalwidth.
			Iterator<View> iterator = tabViews.iterator();
			while (iterator.hasNext()) {
				View tab = iterator.next();
				if (tab.getMeasuredWidth() > avg) {
					totalWidth -= tab.getMeasuredWidth();
					tabCount--;
					iterator.remove();
				}
			}
			// When every tab was wider than the average, nothing is widened and the loop stops.
			if (tabCount <= 0) {
				break;
			}

			// Recalculate avg, since we have recalculate total width and
			// amount.
			avg = totalWidth / tabCount;

			// No tabs are bigger than average.
			reachedLimit = true;
			for (View tab : tabViews) {
				if (tab.getMeasuredWidth() > avg) {
					reachedLimit = false;
				}
			}
		} while (!reachedLimit);

		for (View tab : tabViews) {
			// Tabs already exactly at the average keep their width.
			if (tab.getMeasuredWidth() < avg) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab
						.getLayoutParams();
				params.width = avg;
				tab.setLayoutParams(params);
				// The child is measured again at once so its new width counts in the strip's
				// second measure.
				if (params instanceof MarginLayoutParams) {
					measureChildWithMargins(tab, widthMeasureSpec, 0,
							heightMeasureSpec, 0);
				} else {
					measureChild(tab, widthMeasureSpec, heightMeasureSpec);
				}
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
        // Bottom line is always shown
        if(bottomLineColor!=-1&&bottomLineHeight!=-1){
            if (bottomLinePaint == null) {
                bottomLinePaint = new Paint();
                bottomLinePaint.setColor(bottomLineColor);
            }
            canvas.drawRect(0, getHeight() - bottomLineHeight, getWidth(), getHeight(),
                            bottomLinePaint);
		}

		if (disableViewPager) {
			return;
		}

		ViewGroup container = getTabsLayout();
		if (container == null || container.getChildCount() <= 0) {
			return;
		}

        if (slidingBlockDrawable == null && this.slidingBlockColor == -1) {
			// we don't want to draw anything
			return;
		}

		// A currentTab outside the child range returns null, and nothing is drawn.
		View currentTabView = container.getChildAt(currentTab);
        if (currentTabView == null) {
			return;
		}

		float lineLeft = currentTabView.getLeft();
		float lineRight = currentTabView.getRight();

		// if there is an offset, start interpolating left and right coordinates between current and next tub
		if (positionOffset > 0f && currentTab < container.getChildCount() - 1) {

			View nextTab = container.getChildAt(currentTab + 1);
			if (nextTab != null) {
				final float nextTabLeft = nextTab.getLeft();
				final float nextTabRight = nextTab.getRight();

				lineLeft = (positionOffset * nextTabLeft + (1f - positionOffset) * lineLeft);
				lineRight = (positionOffset * nextTabRight + (1f - positionOffset)
						* lineRight);
			}
		}

		// drawables are capable of measuring themselves when drawing
        int fixedBlockWidth;
        // The fixed width is the current tab's width for a color block, or the drawable's
        // intrinsic width.
        if (slidingBlockDrawable == null) {
			// if it is a solid color rectangle, lets set its width to the tub's width
			fixedBlockWidth = currentTabView.getRight()
					- currentTabView.getLeft();
		} else {
            fixedBlockWidth = slidingBlockDrawable.getIntrinsicWidth();
		}

		// if we want a fixed-width bar or drawable
		if (disableTensileSlidingBlock) {
			// Example: a span of 25..130 has its center at 77, and a 40 px fixed width then gives
			// 57..97.
			int center = (int) ((lineRight - lineLeft) / 2f + lineLeft);
			lineLeft = (center - fixedBlockWidth / 2);
			lineRight = (center + fixedBlockWidth / 2);
		}

		// slide the rectangle
        if (slidingBlockDrawable != null) {
			int bottomY = getHeight();
            // The drawable's height is its intrinsic height and the color block's height is
            // slidingBlockHeight; both sit on the bottom edge.
            int topY = getHeight() - slidingBlockDrawable.getIntrinsicHeight();
            slidingBlockDrawable.setBounds((int) lineLeft, topY,
                                           (int) lineRight, bottomY);
            slidingBlockDrawable.draw(canvas);
		} else {
            // Created lazily with the color current at that moment; setSlidingBlockColor updates
            // it afterwards.
            if (slidingBlockPaint == null) {
                slidingBlockPaint = new Paint();
                slidingBlockPaint.setColor(this.slidingBlockColor);
			}

			int bottomY = getHeight();
            int topY = getHeight() - slidingBlockHeight;
            canvas.drawRect((int) lineLeft, topY, (int) lineRight, bottomY,
                            slidingBlockPaint);
		}
	}

	/**
	 * Takes the first child as the tab container and caches it. With no children, it adds a
	 * vertically centered LinearLayout, so the result is never null after this call. A first child
	 * that is not a ViewGroup throws ClassCastException.
	 */
	private ViewGroup getTabsLayout() {

		if (tabsLayout == null) {

			// try to find tab container
			if (getChildCount() > 0) {
				tabsLayout = (ViewGroup) getChildAt(0);
			} else {

				// or create a new one
				removeAllViews();
				LinearLayout layout = new LinearLayout(getContext());
				layout.setGravity(Gravity.CENTER_VERTICAL);
				tabsLayout = layout;
				addView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
			}
		}
		return tabsLayout;
	}

	/**
	 * Does nothing without a factory. The factory fills the container using the pager's current
	 * item, or 0 without a pager, and listeners are then bound again so the new views get their
	 * tags and handlers.
	 */
	public void updateTabViews() {
		if (tabViewFactory != null) {
			ViewGroup tabsLayout = getTabsLayout();
			tabViewFactory.bindTabs(tabsLayout,
					viewPager != null ? viewPager.getCurrentItem() : 0);
			bindTabListeners();
		}
	}

	private void bindTabListeners() {
		final ViewGroup tubesLayout = getTabsLayout();
		if (tubesLayout != null && tubesLayout.getChildCount() > 0) {
			for (int i = 0; i < tubesLayout.getChildCount(); i++) {
				final View tabView = tubesLayout.getChildAt(i);
				// The click and double-tap handlers read this index tag back as the tab's
				// position.
				tabView.setTag(i);
				tabView.setOnClickListener(tabClickListener);
				tabView.setOnTouchListener(touchListener);
			}
		}
	}

    /**
     * Scrolls so the selected tab, shifted by positionOffsetPx, sits near the middle: its left
     * edge less its left margin, minus half the strip width, plus half the stepped scroll target.
     * Example: a 400 px strip, a tab at left 300 with no margin and a target of 100 give 300 -
     * (200 - 50) = 150. The first tab at offset 0 is aligned to the left edge instead.
     */
    private void scrollToTab(int position, int positionOffsetPx) {
		ViewGroup tabsLayout = getTabsLayout();
		if (tabsLayout == null || tabsLayout.getChildCount() <= 0
				|| position >= tabsLayout.getChildCount()) {
			return;
		}

        View selectedTab = tabsLayout.getChildAt(position);
        if (selectedTab == null) {
			return;
		}
        int newScrollX = selectedTab.getLeft() + positionOffsetPx
				- getLeftMargin(selectedTab);

		if (position > 0 || positionOffsetPx > 0) {
			// do not offset first tab
            newScrollX -= getWidth() / 2 - stepScrollTarget(selectedTab.getWidth()) / 2;
		}

		// scrollTo is skipped when the position has not changed since the last call.
		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	private int getLeftMargin(View v) {
		int result = 0;
		ViewGroup.LayoutParams params = v.getLayoutParams();
		if (params instanceof MarginLayoutParams) {
			result = ((MarginLayoutParams) params).leftMargin;
		}
		return result;
	}

	private int getRightMargin(View v) {
		int result = 0;
		ViewGroup.LayoutParams params = v.getLayoutParams();
		if (params instanceof MarginLayoutParams) {
			result = ((MarginLayoutParams) params).rightMargin;
		}
		return result;
	}

	// Moves the scroll target one step towards the given width.
	private int stepScrollTarget(int width) {
		// Starting from 0, a 100 px tab gives 1 on the first call and reaches 100 only after a
		// hundred calls. firstScroll is set to true in every branch.
		if (scrollTarget < width) {
			if (firstScroll) {
				scrollTarget++;
			} else {
				firstScroll = true;
				scrollTarget++;
			}
		} else if (scrollTarget > width) {
			if (firstScroll) {
				scrollTarget--;
			} else {
				firstScroll = true;
				scrollTarget--;
			}
		} else {
			firstScroll = true;
			scrollTarget = width;
		}
		return scrollTarget;
	}

	/**
	 * Marks only the tab at position as selected and clears the others. A position out of range
	 * leaves every state unchanged.
	 */
	private void selectTab(int position) {
		ViewGroup tabsLayout = getTabsLayout();
		if (position > -1 && tabsLayout != null
				&& position < tabsLayout.getChildCount()) {
			final int tabCount = tabsLayout.getChildCount();
			for (int i = 0; i < tabCount; i++) {
				View tab = tabsLayout.getChildAt(i);
				tab.setSelected(i == position);
			}
		}
	}
	
    /**
     * Ignored while the pager is disabled. A null pager throws NullPointerException when the
     * listener is added. Tab listeners are then bound again and a layout is requested.
     */
    public void setViewPager(ViewPager viewPager) {
        if (disableViewPager) {
            return;
        }

        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(pageChangeListener);

		bindTabListeners();
		requestLayout();
	}

	/**
	 * Stores the listener that the internal page listener forwards to; it is not registered with
	 * the pager itself.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.userPageListener = listener;
	}

	public void setAllowWidthFull(boolean allowWidthFull) {
		this.allowWidthFull = allowWidthFull;
		requestLayout();
	}

	/**
	 * The drawable's intrinsic size sets the indicator's height and, when tensile sliding is off,
	 * its width.
	 */
	public void setSlidingBlockDrawable(Drawable slidingBlockDrawable) {
        this.slidingBlockDrawable = slidingBlockDrawable;
		requestLayout();
	}

	public Drawable getSlidingBlockDrawable() {
        return slidingBlockDrawable;
	}

	public void setDisableTensileSlidingBlock(boolean disableTensileSlidingBlock) {
		this.disableTensileSlidingBlock = disableTensileSlidingBlock;
		invalidate();
	}

	public int getTabCount() {
		ViewGroup vg = getTabsLayout();
		return vg != null ? vg.getChildCount() : 0;
	}

	public void setOnClickTabListener(OnTabClickListener listener) {
		this.clickTabListener = listener;
	}

	public void setOnDoubleClickTabListener(OnTabDoubleClickListener listener) {
		this.doubleClickTabListener = listener;
	}

	/**
	 * Detaches the internal page listener and forgets the pager, so after re-enabling,
	 * setViewPager must be called again to reattach.
	 */
	public void setDisableViewPager(boolean disable) {
		this.disableViewPager = disable;
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(pageChangeListener);
			viewPager = null;
		}
		requestLayout();
	}

	/**
	 * Registers the one-shot layout listener again so the initial tab is scrolled to and selected
	 * after the new tabs are laid out.
	 */
	public void setTabViewFactory(TabViewFactory factory) {
		this.tabViewFactory = factory;
		updateTabViews();
		getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}

    /**
     * Updates an existing paint, because onDraw sets its color only when creating it.
     */
    public void setBottomLineColor(int color) {
        this.bottomLineColor = color;
        if (bottomLinePaint != null) {
            bottomLinePaint.setColor(color);
		}
        postInvalidate();
	}

    public void setBottomLineHeight(int height) {
        this.bottomLineHeight = height;
        postInvalidate();
	}

	public void setSlidingBlockColor(int color) {
		this.slidingBlockColor = color;
		if (slidingBlockPaint != null) {
			slidingBlockPaint.setColor(color);
		}
		postInvalidate();
	}

	public void setSlidingBlockHeight(int height) {
		this.slidingBlockHeight = height;
		postInvalidate();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private class GlobalLayoutListener implements
            ViewTreeObserver.OnGlobalLayoutListener {

		@SuppressWarnings("deprecation")
		@Override
		public void onGlobalLayout() {
			// The listener removes itself first; older platforms only have the deprecated removal
			// method.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				getViewTreeObserver().removeGlobalOnLayoutListener(this);
			} else {
				getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
			if (getTabsLayout() == null) {
				return;
			}
            // Takes the pager's current item, or 0 without a pager, as the tab to show.
            currentTab = viewPager != null ? viewPager.getCurrentItem() : 0;
			if (!disableViewPager) {
				scrollToTab(currentTab, 0);
				selectTab(currentTab);
			}
		}
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			selectTab(position);
			if (userPageListener != null) {
				userPageListener.onPageSelected(position);
			}
		}

		@Override
        public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

            // getTabsLayout creates a container when needed, so the result is not null.
            ViewGroup tabsLayout = getTabsLayout();
			if (position < tabsLayout.getChildCount()) {
				final View selectedTab = tabsLayout.getChildAt(position);
				if (selectedTab != null) {
	                currentTab = position;
	                PagerSlidingTabStrip.this.positionOffset = positionOffset;
	                // The pixel offset is the tab's full span including margins, times the page
	                // offset: a width of 100 with margins of 10 each at offset 0.5 gives 60.
	                scrollToTab(position, (int) ((getLeftMargin(selectedTab)
							+ selectedTab.getWidth() + getRightMargin(selectedTab)) * positionOffset));
	                invalidate();
				}
			}

			if (userPageListener != null) {
                userPageListener.onPageScrolled(position, positionOffset,
						positionOffsetPixels);
			}
		}

		@Override
        public void onPageScrollStateChanged(int state) {
			if (userPageListener != null) {
                userPageListener.onPageScrollStateChanged(state);
			}
		}
	}

	private class TabClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// Relies on the index tag set by bindTabListeners; an untagged view fails when the
			// null tag is unboxed.
			int position = (Integer) view.getTag();
			if (clickTabListener != null) {
				clickTabListener.onTabClick(view, position);
			}
            // Smooth scrolling the pager triggers onPageScrolled and onPageSelected, which move
            // the strip and update the selection.
            if (viewPager != null) {
                viewPager.setCurrentItem(position, true);
			}
		}
	}

	private class TouchGestureListener extends GestureDetector.SimpleOnGestureListener
			implements View.OnTouchListener {

		/**
		 * The view of the latest touch event, used by onDoubleTap because the detector does not
		 * report a view.
		 */
		private View pressedView;
		private GestureDetector detector;

		public TouchGestureListener(Context context) {
			detector = new GestureDetector(context, this);
			detector.setOnDoubleTapListener(this);
		}

		@Override
		public boolean onDoubleTap(MotionEvent event) {
			boolean result = false;
			if (doubleClickTabListener != null) {
				doubleClickTabListener.onTabDoubleClick(pressedView,
						(Integer) pressedView.getTag());
				result = true;
			}
			return result;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			pressedView = v;
			return detector.onTouchEvent(event);
		}
	};

	/**
	 * Fills the container with tab views; selectedPosition is the pager's current item, or 0.
	 */
	public interface TabViewFactory {

		public void bindTabs(ViewGroup container, int selectedPosition);
	}

}

/*
 * A list row that reveals menu buttons by scrolling itself sideways. The first child is the
 * content and sets the row's width. The other children lie just past one edge, and their total
 * width is the maximum scroll. dispatchTouchEvent follows the drag, clamps the scroll and, on
 * release, opens or closes by fling speed or a 40% threshold. onInterceptTouchEvent takes the
 * gesture from the children once it turns into a drag, or when the content is tapped while open.
 * Two static fields are shared by all instances: touchLock lets one row handle a gesture at a
 * time, and openedLayout records the open row so touching another row closes it.
 */
package com.fenberex.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.fenberex.common.R;

/**
 * SwipeMenuLayout：列表项侧滑菜单布局
 */
public class SwipeMenuLayout extends ViewGroup {
	/**
	 * Set on ACTION_DOWN and cleared on UP or CANCEL. While it is held, a DOWN on another row
	 * returns false, so that row receives none of the rest of the gesture.
	 */
	private static boolean touchLock;
	/**
	 * Set when openMenu starts, not when its animation ends. Cleared by closeMenu and by detaching
	 * the open row.
	 */
	private static SwipeMenuLayout openedLayout;

	/**
	 * lastPoint holds the previous raw position, for the step-by-step scroll. downPoint holds the
	 * position at DOWN, for the total travel used to tell taps from drags.
	 */
	private PointF lastPoint = new PointF();
	private PointF downPoint = new PointF();

	/**
	 * hasMoved becomes true on release when total horizontal travel exceeds touchSlop. isClick
	 * becomes false once a single move exceeds it. blockSwipe marks a gesture whose DOWN closed
	 * another row in iOS style: moves are ignored and every event is intercepted.
	 */
	private boolean hasMoved;
	private boolean isOpen;
	private boolean isClick;
	private boolean swipeEnable;
	private boolean blockSwipe;
	private boolean iosStyle;
	/**
	 * 开启左滑
	 */
	private boolean leftSwipe;
	private int touchSlop;
	private int pointerId;
	/**
	 * swipeThreshold is 40% of maxSwipeWidth, the total width of the visible menu children.
	 */
	private int swipeThreshold;
	private int maxSwipeWidth;
	private int maxFlingVelocity;
	private VelocityTracker velocityTracker;
	private ValueAnimator openAnimator, closeAnimator;
	private View contentView;

	public SwipeMenuLayout(Context context) {
		this(context, null);
	}

	public SwipeMenuLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttrs(context, attrs, defStyleAttr);
	}

	/**
	 * All three attributes default to true. Making the row clickable lets it consume a DOWN that
	 * no child takes, so it still receives the later events of that gesture.
	 */
	private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
		// The touch slop serves as the drag threshold for clicks, moves and long clicks.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwipeMenuLayout);
		swipeEnable = typedArray.getBoolean(R.styleable.SwipeMenuLayout_swipeEnable, true);
		iosStyle = typedArray.getBoolean(R.styleable.SwipeMenuLayout_ios, true);
		leftSwipe = typedArray.getBoolean(R.styleable.SwipeMenuLayout_leftSwipe, true);
		typedArray.recycle();
		setClickable(true);
	}

	/**
	 * onMeasure and remeasureMatchParent cast every child's params to MarginLayoutParams, so
	 * children inflated from XML must get this type.
	 */
	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		maxSwipeWidth = 0;
		final int childCount = getChildCount();
		final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		// A second pass for match_parent children is needed only when this row's height is not
		// exact, because the height then comes from the tallest child.
		final boolean measureMatchParentChildren = heightSpecMode != MeasureSpec.EXACTLY;
		boolean needsMeasureMatchParent = false;
		int height = 0;
		int width = 0;
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			child.setClickable(true);
			if (child.getVisibility() != GONE) {
				measureChild(child, widthMeasureSpec, heightMeasureSpec);
				final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
				height = Math.max(height, child.getMeasuredHeight());
				if (measureMatchParentChildren && lp.height == LayoutParams.MATCH_PARENT) {
					needsMeasureMatchParent = true;
				}
			}
			// Index 0 is always the content. Example: content 300 and visible menus of 80 and 100
			// give a width of 300, a maxSwipeWidth of 180 and a swipeThreshold of 180*4/10 = 72.
			if (i > 0) {
				maxSwipeWidth += child.getVisibility() != GONE ? child.getMeasuredWidth() : 0;
			} else {
				contentView = child;
				width += child.getMeasuredWidth();
			}
		}
		// Only the content width counts, so the menus lie outside the row's bounds until scrolled
		// into view.
		setMeasuredDimension(getPaddingLeft() + getPaddingRight() + width, height + getPaddingTop() + getPaddingBottom());
		swipeThreshold = maxSwipeWidth * 4 / 10;

		if (needsMeasureMatchParent) {
			remeasureMatchParent(childCount, widthMeasureSpec);
		}
	}

	/**
	 * Re-measures match_parent children at the row's final height. lp.width is set to the width
	 * already measured so that measureChildWithMargins keeps it, then restored so the child's
	 * params stay as they were.
	 */
	private void remeasureMatchParent(int childCount, int widthMeasureSpec) {
		int height = getMeasuredHeight();
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
				if (lp.height == LayoutParams.MATCH_PARENT) {
					int oldWidth = lp.width;
					lp.width = child.getMeasuredWidth();
					measureChildWithMargins(child, widthMeasureSpec, 0, heightSpec, 0);
					lp.width = oldWidth;
				}
			}
		}
	}

	/**
	 * With padding 0 and the sizes above, leftSwipe places the content at 0..300 and the menus at
	 * 300..380 and 380..480. Otherwise the menus stack leftwards at -80..0 and -180..-80. Margins
	 * are not applied.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int childCount = getChildCount();
		int left = getPaddingLeft();
		int right = getPaddingLeft();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				if (i == 0) {
					child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
					left += child.getMeasuredWidth();
				} else {
					if (leftSwipe) {
						child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
						left += child.getMeasuredWidth();
					} else {
						child.layout(right - child.getMeasuredWidth(), getPaddingTop(), right, getPaddingTop() + child.getMeasuredHeight());
						right -= child.getMeasuredWidth();
					}
				}
			}
		}
	}

	/**
	 * Runs before the children see any event, and always ends in super, so the children still get
	 * the events unless onInterceptTouchEvent takes them.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (swipeEnable) {
			trackVelocity(ev);
			final VelocityTracker velocityTracker = this.velocityTracker;

			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					hasMoved = false;
					isClick = true;
					blockSwipe = false;
					if (touchLock) {
						return false;
					}
					touchLock = true;
					lastPoint.set(ev.getRawX(), ev.getRawY());
					downPoint.set(ev.getRawX(), ev.getRawY());
					// A touch while any row is open stops the parent from intercepting. A touch on
					// a different row also closes the open one and, in iOS style, blocks swiping
					// for this whole gesture.
					if (openedLayout != null) {
						if (openedLayout != this) {
							openedLayout.closeMenu();
							blockSwipe = iosStyle;
						}
						getParent().requestDisallowInterceptTouchEvent(true);
					}
					pointerId = ev.getPointerId(0);
					break;

				case MotionEvent.ACTION_MOVE:
					if (blockSwipe) {
						break;
					}
					// dx is positive when the finger moves left. scrollBy then moves the content
					// left and uncovers the menus on the right.
					float dx = lastPoint.x - ev.getRawX();
					// The fixed 10 px test claims the gesture from the parent, such as a scrolling
					// list, as soon as the row is dragged or already scrolled open.
					if (Math.abs(dx) > 10f || Math.abs(getScrollX()) > 10f) {
						getParent().requestDisallowInterceptTouchEvent(true);
					}
					if (Math.abs(dx) > touchSlop) {
						isClick = false;
					}
					scrollBy((int) dx, 0);
					// The scroll is clamped to 0..maxSwipeWidth (or -maxSwipeWidth..0 otherwise).
					// Example: scrollX 170 plus dx 30 gives 200, which is set back to 180.
					if (leftSwipe) {
						if (getScrollX() < 0) {
							scrollTo(0, 0);
						}
						if (getScrollX() > maxSwipeWidth) {
							scrollTo(maxSwipeWidth, 0);
						}

					} else {
						if (getScrollX() < -maxSwipeWidth) {
							scrollTo(-maxSwipeWidth, 0);
						}
						if (getScrollX() > 0) {
							scrollTo(0, 0);
						}
					}

					lastPoint.set(ev.getRawX(), ev.getRawY());
					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					if (Math.abs(ev.getRawX() - downPoint.x) > touchSlop) {
						hasMoved = true;
					}
					if (!blockSwipe) {
						// Velocity is in pixels per second, capped at the system maximum fling
						// speed.
						velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
						float vX = velocityTracker.getXVelocity(pointerId);
						// Above 1000 px/s the direction decides: a leftward fling (negative vX)
						// opens a leftSwipe menu and a rightward fling closes it. Slower releases
						// open only when the scroll passed the threshold, for example 73 > 72.
						if (Math.abs(vX) > 1000) {
							if (vX < -1000) {
								if (leftSwipe) {
									openMenu();
								} else {
									closeMenu();
								}
							} else {
								if (leftSwipe) {
									closeMenu();
								} else {
									openMenu();
								}
							}
						} else {
							if (Math.abs(getScrollX()) > swipeThreshold) {
								openMenu();
							} else {
								closeMenu();
							}
						}
					}
					// The tracker is released after each gesture, and trackVelocity obtains a new
					// one on the next event.
					recycleVelocityTracker();
					touchLock = false;
					break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (swipeEnable) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_UP:
					if (leftSwipe) {
						// ev.getX is in the row's own coordinates. With width 300 and scrollX 180,
						// x < 120 is the visible content, so a tap there on an open row closes it
						// and is kept from the content.
						if (getScrollX() > touchSlop && ev.getX() < (getWidth() - getScrollX())) {
							if (isClick) {
								closeMenu();
							}
							return true;
						}
					} else {
						// This mirrors the leftSwipe case: the menus cover x < -scrollX, and a
						// release to the right of them lands on the content.
						if (-getScrollX() > touchSlop && ev.getX() > (-getScrollX())) {
							if (isClick) {
								closeMenu();
							}
							return true;
						}
					}
					// Taking the UP after a drag keeps a child from treating the drag's release as
					// a click.
					if (hasMoved) {
						return true;
					}
					break;

				case MotionEvent.ACTION_MOVE:
					// Intercepting once travel passes touchSlop sends CANCEL to the child that
					// held the touch.
					if (Math.abs(ev.getRawX() - downPoint.x) > touchSlop) {
						return true;
					}
					break;
			}
			// blockSwipe is set on DOWN before this runs, so a blocked gesture is taken from the
			// children starting with its first event.
			if (blockSwipe) {
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	private void trackVelocity(MotionEvent event) {
		if (null == velocityTracker) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
	}

	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.clear();
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * Closing on detach clears the static reference, so openedLayout never points to a row that
	 * has left the window.
	 */
	@Override
	protected void onDetachedFromWindow() {
		if (this == openedLayout) {
			openedLayout.closeMenu();
			openedLayout = null;
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Suppresses long press while the row is scrolled beyond touchSlop.
	 */
	@Override
	public boolean performLongClick() {
		if (Math.abs(getScrollX()) > touchSlop) {
			return false;
		}
		return super.performLongClick();
	}

	/**
	 * 打开菜单
	 */
	public void openMenu() {
		openedLayout = this;
		if (null != contentView) {
			// The content cannot be long-clicked while the menu is open; closeMenu turns long
			// click back on.
			contentView.setLongClickable(false);
		}

		// Any running animation is stopped first, so two animators never drive scrollX at the same
		// time.
		cancelAnimators();
		// The overshoot interpolator briefly carries scrollX past the target before it settles
		// back.
		openAnimator = ValueAnimator.ofInt(getScrollX(), leftSwipe ? maxSwipeWidth : -maxSwipeWidth);
		openAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scrollTo((int) animation.getAnimatedValue(), 0);
			}
		});
		openAnimator.setInterpolator(new OvershootInterpolator());
		openAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				isOpen = true;
			}
		});
		openAnimator.setDuration(300).start();
	}

	/**
	 * 取消动画
	 */
	public void cancelAnimators() {
		if (null != closeAnimator && closeAnimator.isRunning()) {
			closeAnimator.cancel();
		}
		if (null != openAnimator && openAnimator.isRunning()) {
			openAnimator.cancel();
		}
	}

	/**
	 * 关闭菜单
	 */
	public void closeMenu() {
		// Clears openedLayout even when the row being closed is not the one recorded there.
		openedLayout = null;
		if (null != contentView) {
			contentView.setLongClickable(true);
		}

		cancelAnimators();
		closeAnimator = ValueAnimator.ofInt(getScrollX(), 0);
		closeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scrollTo((int) animation.getAnimatedValue(), 0);
			}
		});
		// Accelerate starts slowly and ends fast, without the overshoot used when opening.
		closeAnimator.setInterpolator(new AccelerateInterpolator());
		closeAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				isOpen = false;
			}
		});
		closeAnimator.setDuration(300).start();
	}
}

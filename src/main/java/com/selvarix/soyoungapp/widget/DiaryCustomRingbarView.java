/*
 * A rating panel with an overall row and four aspect rows, each with a RatingBar and a text that
 * is chosen by score from server-supplied explanation lists, plus a flow of selectable tag chips.
 * initData must run first: it stores the tag and explanation lists, fills the texts, builds the
 * chips and only then attaches the rating listeners. Whenever the overall score crosses 3 in
 * either direction, the chips are rebuilt from the good or the bad lists. Results are read back as
 * JSON of the five scores, single or averaged scores, the names of checked custom tags, and the
 * comma-joined ids of checked preset tags.
 */
package com.selvarix.soyoungapp.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.view.RatingBarUtils;
import com.selvarix.soyoungapp.widget.FlowLayout;
import com.fenberex.common.widget.SyCheckBox;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.DiaryCommonViewData.ResponseDataBean;
import com.selvarix.soyoungapp.model.DiaryCommonViewData.ResponseDataBean.TagBean;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;

import java.util.ArrayList;
import java.util.List;

public class DiaryCustomRingbarView extends LinearLayout {
	/**
	 * Keys 0 to 4 choose a row in getScoresToValues, getScoresByKey and setRatings; KEY_AVERAGE,
	 * or any other value, falls to the default branches, which give "" text, no rating change, or
	 * the mean of the four aspect scores.
	 */
	public static final int KEY_ALL = 0;
	public static final int KEY_ENVIR = 1;
	public static final int KEY_PRESS = 2;
	public static final int KEY_SERVICE = 3;
	public static final int KEY_EFFECT = 4;
	public static final int KEY_AVERAGE = 5;

	/**
	 * Every score starts at 5, the state that isScoresChange treats as untouched.
	 */
	private float mAllScores = 5;
	private float mEnvironmentScores = 5;
	private float mProfessionalScores = 5;
	private float mServiceScores = 5;
	private float mEffectScores = 5;

	private SyTextView mAllRingSy;
	private SyTextView mEnvirRingSy;
	private SyTextView mPressfRingSy;
	private SyTextView mServiceRingSy;
	private SyTextView mEffectRingSy;

	private RatingBar mAllRingView;
	private RatingBar mEnvirRingView;
	private RatingBar mPressfRingView;
	private RatingBar mServiceRingView;
	private RatingBar mEffectRingView;

	private SyTextView leftAllThingsTv;// 整体左侧
	private SyTextView mEnvirmentTv;
	private SyTextView mProfessionalTv;
	private SyTextView mServiceLeftTv;
	private SyTextView mEffectLeftTv;

	protected int mDefaultTextSize = 14;

	/**
	 * Explanation texts indexed by score minus one; null until initData assigns them.
	 */
	private List<String> mAllScoresToValues;
	private List<String> mEnvirScoresToValues;
	private List<String> mPressScoresToValues;
	private List<String> mServiceScoresToValues;
	private List<String> mEffectScoresToValues;

	private FlowLayout mItems;//tag
	private SyTextView mItemTagAddSy;
	private LinearLayout mTagsRootLayout;

	/**
	 * The good and bad lists come from initData; the *Other lists collect tags the user types in,
	 * so they reappear when updateItems rebuilds the chips; mTagList is scratch space for that
	 * rebuild.
	 */
	private List<TagBean> mTagGoodList = new ArrayList<TagBean>();
	private List<TagBean> mTagBadList = new ArrayList<TagBean>();
	private List<TagBean> mTagGoodOtherList = new ArrayList<TagBean>();
	private List<TagBean> mTagBadOtherList = new ArrayList<TagBean>();
	private List<TagBean> mTagList = new ArrayList<TagBean>();

	/**
	 * Returns "" for a null or empty list or a position past its end, and any exception is
	 * swallowed with the same "" result.
	 */
	private String getRealScoresToValues(List<String> scoresToValues,int position) {
		String value = "";
		try {
			if (null != scoresToValues && scoresToValues.size() > 0) {
				if (position < scoresToValues.size()) {
					value = scoresToValues.get(position);
				}
			}
		} catch (Exception e) {
		}

		return value;
	}

	private String getScoresToValues(int key, float scores) {
		String value = "";

		// The cast truncates: a score of 3.0 gives position 2, the third text; 0.5 gives 0 - 1 =
		// -1, which is clamped to 0.
		int position = (int) scores - 1;
		if (position < 0) {
			position = 0;
		}

		switch (key) {
			case KEY_ALL: {
				value = getRealScoresToValues(mAllScoresToValues, position);
			}
			break;
			case KEY_ENVIR: {
				value = getRealScoresToValues(mEnvirScoresToValues, position);
			}
			break;
			case KEY_PRESS: {
				value = getRealScoresToValues(mPressScoresToValues, position);
			}
			break;
			case KEY_SERVICE: {
				value = getRealScoresToValues(mServiceScoresToValues, position);
			}
			break;
			case KEY_EFFECT: {
				value = getRealScoresToValues(mEffectScoresToValues, position);
			}
			break;
			default:
				break;
		}

		return value;
	}

	private Context context;
	
	public DiaryCustomRingbarView(Context context) {
		super(context);
		initView(context, null);
	}

	public DiaryCustomRingbarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public DiaryCustomRingbarView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs);
	}

	public DiaryCustomRingbarView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context, attrs);
	}

	private void initLisener() {
		mAllRingView
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar, float rating,
							boolean fromUser) {
						// User input is rounded half up and floored at 1: 3.4 becomes (int) 3.9 =
						// 3, 3.5 becomes 4, and 0.3 becomes 0 and then 1. Programmatic changes
						// arrive with fromUser false and are kept unrounded.
						if (fromUser) {
							rating = (int) (rating + 0.5f);
							if (rating < 1) {
								rating = 1;
							}
							ratingBar.setRating(rating);
						}
						float oldAllScores = mAllScores;
						mAllScores = rating;
						mAllRingSy.setText(getScoresToValues(KEY_ALL, rating));
						// Tags are rebuilt only when the score crosses the threshold: 2 to 4 or 3
						// to 2 rebuilds, while 4 to 3 does not.
						if (oldAllScores < 3 && rating >= 3) {
							updateItems();
						} else if (oldAllScores > 2 && rating < 3) {
							updateItems();
						}

						return;
					}
				});

		mEnvirRingView
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar, float rating,
							boolean fromUser) {
						if (fromUser) {
							rating = (int) (rating + 0.5f);
							if (rating < 1) {
								rating = 1;
							}
							ratingBar.setRating(rating);
						}

						float oldEnvironmentScores = mEnvironmentScores;
						mEnvironmentScores = rating;
						mEnvirRingSy.setText(getScoresToValues(KEY_ENVIR,
								rating));
						// Each aspect row swaps its progress drawable when its score crosses 1;
						// the overall row never does.
						setRatingBarProgressDrawable(ratingBar,
								oldEnvironmentScores, mEnvironmentScores);

						return;
					}
				});
		mPressfRingView
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar, float rating,
							boolean fromUser) {

						if (fromUser) {
							rating = (int) (rating + 0.5f);
							if (rating < 1) {
								rating = 1;
							}
							ratingBar.setRating(rating);
						}

						float oldProfessionalScores = mProfessionalScores;
						mProfessionalScores = rating;
						mPressfRingSy.setText(getScoresToValues(KEY_PRESS,
								rating));
						setRatingBarProgressDrawable(ratingBar,
								oldProfessionalScores, mProfessionalScores);
						return;
					}
				});
		mServiceRingView
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar, float rating,
							boolean fromUser) {
						if (fromUser) {
							rating = (int) (rating + 0.5f);
							if (rating < 1) {
								rating = 1;
							}
							ratingBar.setRating(rating);
						}
						float oldServiceScores = mServiceScores;
						mServiceScores = rating;
						mServiceRingSy.setText(getScoresToValues(
								KEY_SERVICE, rating));
						setRatingBarProgressDrawable(ratingBar,
								oldServiceScores, mServiceScores);
						return;
					}
				});
		mEffectRingView
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar, float rating,
							boolean fromUser) {
						if (fromUser) {
							rating = (int) (rating + 0.5f);
							if (rating < 1) {
								rating = 1;
							}
							ratingBar.setRating(rating);
						}
						float oldEffectScores = mEffectScores;
						mEffectScores = rating;
						mEffectRingSy.setText(getScoresToValues(KEY_EFFECT,
								rating));
						setRatingBarProgressDrawable(ratingBar,
								oldEffectScores, mEffectScores);
						return;
					}
				});
	}

	private void initView(final Context context, AttributeSet attrs) {
		// 初始化，建立Style id与xml属性之间的映射

		TypedArray typeArray = context.obtainStyledAttributes(attrs,
				R.styleable.DiaryCustomRingbarView);
		// Reads index 0 of the styleable array and keeps 14 when the attribute is absent; the
		// TypedArray must be recycled after reading.
		mDefaultTextSize = typeArray.getInt(0,
				mDefaultTextSize);
		typeArray.recycle();

		// 初始化控件
		this.context = context;
		View.inflate(context, R.layout.diary_scores_layout, this);
		leftAllThingsTv = (SyTextView) findViewById(R.id.all_scores_title);
		mEnvirmentTv = (SyTextView) findViewById(R.id.envir_title);
		mProfessionalTv = (SyTextView) findViewById(R.id.pressfinal_scores_title);
		mServiceLeftTv = (SyTextView) findViewById(R.id.service_title);
		mEffectLeftTv = (SyTextView) findViewById(R.id.effect_scores_title);

		mAllRingView = (RatingBar) findViewById(R.id.all_ring_view);
		mEnvirRingView = (RatingBar) findViewById(R.id.envir_ring_view);
		mPressfRingView = (RatingBar) findViewById(R.id.pressfinal_ring_view);
		mServiceRingView = (RatingBar) findViewById(R.id.service_ring_view);
		mEffectRingView = (RatingBar) findViewById(R.id.effect_ring_view);

		mAllRingSy = (SyTextView) findViewById(R.id.all_scores_effect);
		mEnvirRingSy = (SyTextView) findViewById(R.id.envir_scores_effect);
		mPressfRingSy = (SyTextView) findViewById(R.id.pressfinal_scores_effect);
		mServiceRingSy = (SyTextView) findViewById(R.id.service_scores_effect);
		mEffectRingSy = (SyTextView) findViewById(R.id.effect_scores_effect);

		mItems = (FlowLayout) findViewById(R.id.items);
		mItemTagAddSy = (SyTextView) findViewById(R.id.item_tag_add_sy);
		mTagsRootLayout = (LinearLayout) findViewById(R.id.tag_root_layout);
		setCommonTextSize();
	}

	private void setCommonTextSize() {
		mAllRingSy.setTextSize(TypedValue.COMPLEX_UNIT_SP, mDefaultTextSize);
		mEnvirRingSy.setTextSize(TypedValue.COMPLEX_UNIT_SP, mDefaultTextSize);
		mPressfRingSy.setTextSize(TypedValue.COMPLEX_UNIT_SP, mDefaultTextSize);
		mServiceRingSy.setTextSize(TypedValue.COMPLEX_UNIT_SP, mDefaultTextSize);
		mEffectRingSy.setTextSize(TypedValue.COMPLEX_UNIT_SP, mDefaultTextSize);

		leftAllThingsTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mDefaultTextSize);
		mEnvirmentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mDefaultTextSize);
		mProfessionalTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mDefaultTextSize);
		mServiceLeftTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mDefaultTextSize);
		mEffectLeftTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mDefaultTextSize);
	}

	/**
	 * Changes the drawable only on crossing 1: 2 to 1 picks the effect drawable, 1 to 3 the common
	 * one, and 3 to 4 leaves resourceId at -1, so nothing is applied.
	 */
	private void setRatingBarProgressDrawable(RatingBar ratingBar, float oldScores,
			float scores) {
		int resourceId = -1;
		if (oldScores > 1 && scores <= 1) {
			resourceId = R.drawable.ratingbar_record_effect;
		} else if (oldScores <= 1 && scores > 1) {
			resourceId = R.drawable.ratingbar_record_common;
		}

		if (resourceId > 0) {
			RatingBarUtils.setProgressDrawable(ratingBar, resourceId);
		}
	}

	/**
	 * 更新标签
	 */
	private void updateItems() {
		// Old chips and their checked states are discarded; only the tag lists survive a rebuild.
		mItems.removeAllViews();
		mTagList.clear();

		// The same threshold of 3 as the overall listener and updateOtherItem.
		if (mAllScores >= 3) {
			mTagList.addAll(mTagGoodList);
			mTagList.addAll(mTagGoodOtherList);
		} else {
			mTagList.addAll(mTagBadList);
			mTagList.addAll(mTagBadOtherList);
		}
		for (int i = 0; i < mTagList.size(); i++) {
			SyCheckBox item = new SyCheckBox(context);
			//setTag做标签
			if (mTagList.get(i).seq != null && !TextUtils.isEmpty(mTagList.get(i).seq)) {
				item.setTag(mTagList.get(i).seq);
			}
			// An empty drawable replaces the check mark, so only the text and background show.
			item.setButtonDrawable(new BitmapDrawable());
			item.setText(mTagList.get(i).tag_name);
			item.setGravity(Gravity.CENTER);
			item.setTextSize(TypedValue.COMPLEX_UNIT_SP, mDefaultTextSize);
			item.setTextColor(getResources().getColorStateList(
					R.color.custom_project_tag_color));
			item.setBackgroundResource(R.drawable.custom_project_tag_bg);
			item.setClickable(true);
			int left = SystemUtils.dip2px(context, 10);
			item.setPadding(left, 0, left, 0);
			int height = SystemUtils.dip2px(context, 25);
			item.setHeight(height);

			item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
											 boolean isChecked) {
				}
			});
			mItems.addView(item);
		}

		// The add button is always the last child: getTag and getTagId skip the last index, and
		// updateOtherItem inserts before it.
		SyTextView addTag = new SyTextView(context);//添加标签
		addTag.setTag("+");
		addTag.setText(context.getResources().getText(R.string.to_add_tag));
		addTag.setGravity(Gravity.CENTER);
		addTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, mDefaultTextSize);
		addTag.setTextColor(getResources().getColor(R.color.normal_color));
		addTag.setBackgroundResource(R.drawable.doctor_say_add_no_tag_circleicon);
		addTag.setClickable(true);
		int left = SystemUtils.dip2px(context, 10);
		addTag.setPadding(left, 0, left, 0);
		int height = SystemUtils.dip2px(context, 25);
		addTag.setHeight(height);

		addTag.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The context is cast to Activity, so this view must be created with an Activity
				// context or the click throws ClassCastException.
				AlertDialogUtilImpl.createAddTagDialog((Activity)context, new ITagGet() {
					
					@Override
					public void getTag(String tagName) {
						updateOtherItem(tagName);
					}
				} , mItems);
			}
		});

		mItems.addView(addTag);

	}

	/**
	 * Adds a user-typed tag as an already checked chip with no view tag, so getTag reports its
	 * text. It is also stored in the good or bad other list by the current overall rating, so it
	 * survives later rebuilds.
	 */
	private void updateOtherItem(String tagName) {
		SyCheckBox item = new SyCheckBox(context);
		item.setButtonDrawable(new BitmapDrawable());
		item.setText(tagName);
		item.setGravity(Gravity.CENTER);
		item.setTextSize(TypedValue.COMPLEX_UNIT_SP, mDefaultTextSize);
		item.setTextColor(getResources().getColorStateList(
				R.color.custom_project_tag_color));
		item.setBackgroundResource(R.drawable.custom_project_tag_bg);
		item.setClickable(true);
		item.setChecked(true);
		int left = SystemUtils.dip2px(context, 10);
		item.setPadding(left, 0, left, 0);
		int height = SystemUtils.dip2px(context, 25);
		item.setHeight(height);

		item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {


			}
		});
		TagBean tag = new TagBean();
		tag.tag_name = tagName;
		//判断好坏评
		if (mAllRingView.getRating() >= 3)
		{
			mTagGoodOtherList.add(tag);
		}
		else
		{
			mTagBadOtherList.add(tag);
		}
		// Inserting at childCount - 1 keeps the add button last.
		mItems.addView(item, mItems.getChildCount() - 1);

	}

	public interface ITagGet {
		public void getTag(String t);
	}
	
	/**
	 * Keys are the same letters as the explanation lists; values are float strings such as "5.0".
	 */
	public String getCommentInfo() {
		
		JSONObject js = new JSONObject();
		js.put("m", String.valueOf(mAllScores));
		js.put("h", String.valueOf(mEnvironmentScores));
		js.put("z", String.valueOf(mProfessionalScores));
		js.put("f", String.valueOf(mServiceScores));
		js.put("x", String.valueOf(mEffectScores));
		return js.toJSONString();
	}

	public float getScoresByKey(int key) {
		float scores = 0.0f;

		if (key == KEY_ALL) {
			scores = mAllScores;
		} else if (key == KEY_ENVIR) {
			scores = mEnvironmentScores;
		} else if (key == KEY_PRESS) {
			scores = mProfessionalScores;
		} else if (key == KEY_SERVICE) {
			scores = mServiceScores;
		} else if (key == KEY_EFFECT) {
			scores = mEffectScores;
		} else {
			// Example: aspect scores 5, 4, 3 and 4 give 16 / 4 = 4.0.
			scores = (mEnvironmentScores + mProfessionalScores
					+ mServiceScores + mEffectScores) / 4;
		}

		return scores;
	}

	/**
	 * Overrides View.getTag, so for this view it returns a JSON array string of the checked chips
	 * that have no view tag, or "" if there are none. The last child, the add button, is skipped,
	 * and every other child is cast to SyCheckBox.
	 */
	@Override
	public String getTag() {
		JSONArray value = new JSONArray();
		for (int i = 0; i < mItems.getChildCount(); i++) {
			if (i == mItems.getChildCount() - 1) {
				continue;
			}
			SyCheckBox item = (SyCheckBox) mItems.getChildAt(i);
			if (item != null && item.isChecked()) {
				//判断是否是标签
				if (item.getTag() == null) {
					value.add(String.valueOf(item.getText()));
				}
			}
		}
		if (value.size() == 0) {
			return "";
		}
		return value.toJSONString();
	}

	/**
	 * 获取所有的 tag_id
     */
	public String getTagId() {
		// Builds a comma-joined list of the seq values of checked preset chips, e.g. "12,15", or
		// "" when none are checked.
		StringBuffer buffer=new StringBuffer();
		for (int i = 0; i < mItems.getChildCount(); i++) {
			if (i == mItems.getChildCount() - 1) {
				continue;
			}

			SyCheckBox item = (SyCheckBox) mItems.getChildAt(i);
			if (item != null && item.isChecked() ) {
				if (item.getTag() != null) {
					if (!TextUtils.isEmpty(buffer))
					{
						buffer.append(",");
					}
					buffer.append(String.valueOf(item.getTag()));

				}
			}
		}

		return TextUtils.isEmpty(buffer)?"":buffer.toString();
	}

	public void hideTags(int state) {
		// Takes a View visibility constant such as View.GONE.
		mTagsRootLayout.setVisibility(state);
	}

	public void initData(ResponseDataBean data) {
		// The lists are kept by reference, and data.explain must be non-null. Before this method
		// runs, rating changes update neither the scores nor the texts, because no listeners are
		// attached.
		mTagGoodList = data.tag;
		mTagBadList = data.tag_bad;

		// 环境、专业、服务 显示
		mAllScoresToValues = data.explain.m;
		mEnvirScoresToValues = data.explain.h;
		mPressScoresToValues = data.explain.z;
		mServiceScoresToValues = data.explain.f;
		mEffectScoresToValues = data.explain.x;
		mAllRingSy.setText(getScoresToValues(KEY_ALL,mAllScores));
		mEnvirRingSy.setText(getScoresToValues(KEY_ENVIR, mEnvironmentScores));
		mPressfRingSy.setText(getScoresToValues(KEY_PRESS, mProfessionalScores));
		mServiceRingSy.setText(getScoresToValues(KEY_SERVICE, mServiceScores));
		mEffectRingSy.setText(getScoresToValues(KEY_EFFECT, mEffectScores));

		updateItems();
		initLisener();
	}
	
	public boolean isScoresChange() {
		
		// Returns false only while all five scores are exactly 5.
		if (5 == mAllScores && 5 == mEnvironmentScores
				&& 5 == mProfessionalScores && 5 == mServiceScores
				&& 5 == mEffectScores) {
			return false;
		}
		
		return true;
	}

	/**
	 * The order is overall, environment, professional, service and effect, matching keys 0 to 4.
	 */
	public ArrayList<String> mGetAllScores() {
		ArrayList<String> result = new ArrayList<String>();
		result.add(String.valueOf(mAllScores));
		result.add(String.valueOf(mEnvironmentScores));
		result.add(String.valueOf(mProfessionalScores));
		result.add(String.valueOf(mServiceScores));
		result.add(String.valueOf(mEffectScores));
		return result;
	}

	public void setRatings(int key, float ratings) {
		RatingBar ratingBar = null;
		switch (key) {
			case DiaryCustomRingbarView.KEY_ALL:
				ratingBar = mAllRingView;
				break;
			case DiaryCustomRingbarView.KEY_ENVIR:
				ratingBar = mEnvirRingView;
				break;
			case DiaryCustomRingbarView.KEY_PRESS:
				ratingBar = mPressfRingView;
				break;
			case DiaryCustomRingbarView.KEY_SERVICE:
				ratingBar = mServiceRingView;
				break;
			case DiaryCustomRingbarView.KEY_EFFECT:
				ratingBar = mEffectRingView;
				break;
			default:
				return;
		}
		// Once initData has attached the listeners, this also updates the stored score and its
		// text, without the rounding applied to user input.
		ratingBar.setRating(ratings);
	}

	/**
	 * 设置 内容文字大小
	 * @param defaultTextSize 全局设置文字大小
     */
	public void setCommonTextSize(int defaultTextSize) {
		// Resizes the ten row labels now; only chips built later by updateItems or updateOtherItem
		// pick up the new size.
		mDefaultTextSize = defaultTextSize;
		setCommonTextSize();
	}

}

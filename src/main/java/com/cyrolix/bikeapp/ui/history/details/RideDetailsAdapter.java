/*
 * Supplies a two-page ViewPager adapter for a ride's details: page 0 shows statistics and page 1
 * shows social content. The constructor inflates both page layouts once, looks up every required
 * child view by ID, and wraps them in binding objects held by StatsViewHolder and
 * SocialViewHolder. If any view is missing, it throws instead of leaving a half-built adapter.
 * instantiateItem and destroyItem then attach and detach those same pre-built views on the pager's
 * container and return the holder as the page key. isViewFromObject maps a holder back to its
 * view.
 */
package com.cyrolix.bikeapp.ui.history.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.cyrolix.bikeapp.FlavorApi;
import com.cyrolix.bikeapp.databinding.FragmentGamesBinding;
import com.cyrolix.bikeapp.databinding.FragmentSavedPlansBinding;
import com.cyrolix.bikeapp.databinding.PublicTrackUpvotesBinding;
import com.cyrolix.bikeapp.databinding.TripItemBinding;
import com.cyrolix.bikeapp.ui.ride.choice.PlanMetricView;
import com.cyrolix.bikeapp.views.LoadingErrorView;
import com.cyrolix.ucdublin.R;

import java.util.Objects;

import androidx.viewbinding.ViewBindings;

/**
 * The page set is fixed. getCount reports 2, instantiateItem and destroyItem reject any position
 * other than 0 or 1, and getPageTitle returns an empty string for such a position.
 */
public class RideDetailsAdapter extends PagerAdapter {
	/**
	 * Holds the application context rather than the one passed in, so the adapter does not keep
	 * the caller's context alive. It is used only to load title strings.
	 */
	public final Context context;
	/**
	 * Assigned in the constructor, which either sets both holders or throws, so it is non-null
	 * once construction finishes. It holds the single social view instance that is reused every
	 * time page 1 is instantiated.
	 */
	public SocialViewHolder socialViewHolder;
	/**
	 * Assigned in the constructor before the social layout is inflated. It holds the single stats
	 * view instance that is reused every time page 0 is instantiated.
	 */
	public StatsViewHolder statsViewHolder;

	/**
	 * Key object for page 1: instantiateItem returns it, and isViewFromObject matches it against a
	 * view by its type and binding.
	 */
	public static class SocialViewHolder {
		public final FragmentSavedPlansBinding binding;

		public SocialViewHolder(FragmentSavedPlansBinding binding) {
			this.binding = binding;
		}
	}

	/**
	 * Key object for page 0: instantiateItem returns it, and isViewFromObject matches it against a
	 * view by its type and binding.
	 */
	public static class StatsViewHolder {
		public final FragmentGamesBinding binding;

		public StatsViewHolder(FragmentGamesBinding binding) {
			this.binding = binding;
		}
	}

	/**
	 * Builds both pages eagerly, stats first and social second, so a layout with a missing child
	 * fails here rather than when the page is first shown. Inflation uses the caller's context,
	 * not the stored application context, so the views pick up the caller's theme.
	 */
	public RideDetailsAdapter(Context context) {
		this.context = context.getApplicationContext();
		// Inflated with no parent and attachToRoot false. The view stays detached until
		// instantiateItem adds it, and the XML root's layout attributes are not applied here.
		View view = LayoutInflater.from(context).inflate(R.layout.item_track_stats_details, null, false);
		// index holds the ID currently being looked up. When a lookup returns null and control
		// falls out of the nested checks, the throw at the end of the constructor names exactly
		// that view. For example, if avg_speed and badges_container exist but badges_income does
		// not, index is badges_income when the throw runs.
		int index = R.id.avg_speed;
		PlanMetricView planMetricViewFindChildViewById = (PlanMetricView) ViewBindings.findChildViewById(view, R.id.avg_speed);
		if (planMetricViewFindChildViewById != null) {
			index = R.id.badges_container;
			LinearLayout linearLayoutFindChildViewById = (LinearLayout) ViewBindings.findChildViewById(view, R.id.badges_container);
			if (linearLayoutFindChildViewById != null) {
				index = R.id.badges_income;
				LinearLayout linearLayoutFindChildViewById2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.badges_income);
				if (linearLayoutFindChildViewById2 != null) {
					index = R.id.bike_type_layout;
					LinearLayout linearLayoutFindChildViewById3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.bike_type_layout);
					if (linearLayoutFindChildViewById3 != null) {
						index = R.id.bike_type_text;
						TextView textViewFindChildViewById = (TextView) ViewBindings.findChildViewById(view, R.id.bike_type_text);
						if (textViewFindChildViewById != null) {
							index = R.id.button_saferRoute;
							MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.button_saferRoute);
							if (materialButton != null) {
								index = R.id.button_similarRides;
								MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.button_similarRides);
								if (materialButton2 != null) {
									index = R.id.chart;
									LineChart lineChart = (LineChart) ViewBindings.findChildViewById(view, R.id.chart);
									if (lineChart != null) {
										index = R.id.content;
										LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.content);
										if (linearLayout != null) {
											index = R.id.distance;
											PlanMetricView planMetricView = (PlanMetricView) ViewBindings.findChildViewById(view, R.id.distance);
											if (planMetricView != null) {
												index = R.id.elevation_gain;
												PlanMetricView planMetricView2 = (PlanMetricView) ViewBindings.findChildViewById(view, R.id.elevation_gain);
												if (planMetricView2 != null) {
													index = R.id.energy;
													PlanMetricView planMetricView3 = (PlanMetricView) ViewBindings.findChildViewById(view, R.id.energy);
													if (planMetricView3 != null) {
														index = R.id.fun_fact_layout;
														LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.fun_fact_layout);
														if (linearLayout2 != null) {
															index = R.id.fun_fact_text;
															TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.fun_fact_text);
															if (textView != null) {
																index = R.id.game_points_separator;
																LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.game_points_separator);
																if (linearLayout3 != null) {
																	index = R.id.map_matching_status;
																	TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.map_matching_status);
																	if (textView2 != null) {
																		index = R.id.max_speed;
																		PlanMetricView planMetricView4 = (PlanMetricView) ViewBindings.findChildViewById(view, R.id.max_speed);
																		if (planMetricView4 != null) {
																			index = R.id.recycler_photos;
																			RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_photos);
																			if (recyclerView != null) {
																				index = R.id.safer_route_label;
																				TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.safer_route_label);
																				if (textView3 != null) {
																					index = R.id.saved_emissions;
																					PlanMetricView planMetricView5 = (PlanMetricView) ViewBindings.findChildViewById(view, R.id.saved_emissions);
																					if (planMetricView5 != null) {
																						// Unlike the other lookups, index is not updated
																						// before this one. The else branch paired with this
																						// check sets it to separator_photos, so the error
																						// still names the right view.
																						View separatorPhotos = ViewBindings.findChildViewById(view, R.id.separator_photos);
																						if (separatorPhotos != null) {
																							index = R.id.short_ride_warning_text;
																							TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.short_ride_warning_text);
																							if (textView4 != null) {
																								index = R.id.similar_rides;
																								LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.similar_rides);
																								if (linearLayout4 != null) {
																									index = R.id.stress_chart;
																									HorizontalBarChart horizontalBarChart = (HorizontalBarChart) ViewBindings.findChildViewById(view, R.id.stress_chart);
																									if (horizontalBarChart != null) {
																										index = R.id.stress_layout;
																										LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.stress_layout);
																										if (linearLayout5 != null) {
																											index = R.id.surface_chart;
																											HorizontalBarChart horizontalBarChart2 = (HorizontalBarChart) ViewBindings.findChildViewById(view, R.id.surface_chart);
																											if (horizontalBarChart2 != null) {
																												index = R.id.surface_layout;
																												LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.surface_layout);
																												if (linearLayout6 != null) {
																													index = R.id.switch_map_matched_stats;
																													SwitchMaterial switchMaterial = (SwitchMaterial) ViewBindings.findChildViewById(view, R.id.switch_map_matched_stats);
																													if (switchMaterial != null) {
																														index = R.id.time;
																														PlanMetricView planMetricView6 = (PlanMetricView) ViewBindings.findChildViewById(view, R.id.time);
																														if (planMetricView6 != null) {
																															index = R.id.tv_bikeTypeTitle;
																															TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_bikeTypeTitle);
																															if (textView5 != null) {
																																index = R.id.tv_noSimilarRides;
																																TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_noSimilarRides);
																																if (textView6 != null) {
																																	index = R.id.tv_safetyScore;
																																	TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_safetyScore);
																																	if (textView7 != null) {
																																		index = R.id.tv_safetyTitle;
																																		TextView textView8 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_safetyTitle);
																																		if (textView8 != null) {
																																			index = R.id.tv_similarRidesTitle;
																																			TextView textView9 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_similarRidesTitle);
																																			if (textView9 != null) {
																																				index = R.id.view_safetySeparator;
																																				LinearLayout linearLayout7 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.view_safetySeparator);
																																				if (linearLayout7 != null) {
																																					// Reached only when every stats lookup returned a
																																					// view. The layout root must be a FrameLayout,
																																					// otherwise this cast throws ClassCastException.
																																					FragmentGamesBinding fragmentGamesBindingBind = new FragmentGamesBinding((FrameLayout) view, planMetricViewFindChildViewById, linearLayoutFindChildViewById, linearLayoutFindChildViewById2, linearLayoutFindChildViewById3, textViewFindChildViewById, materialButton, materialButton2, lineChart, linearLayout, planMetricView, planMetricView2, planMetricView3, linearLayout2, textView, linearLayout3, textView2, planMetricView4, recyclerView, textView3, planMetricView5, separatorPhotos, textView4, linearLayout4, horizontalBarChart, linearLayout5, horizontalBarChart2, linearLayout6, switchMaterial, planMetricView6, textView5, textView6, textView7, textView8, textView9, linearLayout7);
																																					// The stats holder is set before the social layout
																																					// is even inflated. If a social lookup then fails,
																																					// the constructor throws, so a caller never receives
																																					// an adapter with only this holder assigned.
																																					this.statsViewHolder = new StatsViewHolder(fragmentGamesBindingBind);
																																					View view2 = LayoutInflater.from(context).inflate(R.layout.item_track_social_details, null, false);
																																					// socialIndex plays the same role for the social
																																					// layout as index does for the stats layout. The
																																					// error message is resolved against this second
																																					// layout's resources.
																																					int socialIndex = R.id.about_container;
																																					ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view2, R.id.about_container);
																																					if (constraintLayout != null) {
																																						socialIndex = R.id.badges_income_separator;
																																						View viewFindChildViewById = ViewBindings.findChildViewById(view2, R.id.badges_income_separator);
																																						if (viewFindChildViewById != null) {
																																							socialIndex = R.id.comments_view;
																																							RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view2, R.id.comments_view);
																																							if (recyclerView2 != null) {
																																								socialIndex = R.id.content;
																																								ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view2, R.id.content);
																																								if (constraintLayout2 != null) {
																																									socialIndex = R.id.loading_view;
																																									LoadingErrorView loadingErrorView = (LoadingErrorView) ViewBindings.findChildViewById(view2, R.id.loading_view);
																																									if (loadingErrorView != null) {
																																										socialIndex = R.id.new_comment_layout;
																																										View viewFindChildViewById2 = ViewBindings.findChildViewById(view2, R.id.new_comment_layout);
																																										if (viewFindChildViewById2 != null) {
																																											// new_comment_layout is wrapped by
																																											// TripItemBinding.bind$3 rather than passed on as a
																																											// plain View. upvote_box gets the same treatment
																																											// through PublicTrackUpvotesBinding.bind when the
																																											// social binding is built.
																																											TripItemBinding tripItemBindingBind = TripItemBinding.bind$3(viewFindChildViewById2);
																																											socialIndex = R.id.ride_description;
																																											TextView textView10 = (TextView) ViewBindings.findChildViewById(view2, R.id.ride_description);
																																											if (textView10 != null) {
																																												socialIndex = R.id.upvote_box;
																																												View viewFindChildViewById3 = ViewBindings.findChildViewById(view2, R.id.upvote_box);
																																												if (viewFindChildViewById3 != null) {
																																													// The social layout root must also be a FrameLayout,
																																													// or the cast throws ClassCastException.
																																													FragmentSavedPlansBinding fragmentSavedPlansBinding = new FragmentSavedPlansBinding((FrameLayout) view2, constraintLayout, viewFindChildViewById, recyclerView2, constraintLayout2, loadingErrorView, tripItemBindingBind, textView10, PublicTrackUpvotesBinding.bind(viewFindChildViewById3));
																																													this.socialViewHolder = new SocialViewHolder(fragmentSavedPlansBinding);
																																													// This return is the only way out of the constructor
																																													// without an exception, and it skips both
																																													// NullPointerException throws that follow.
																																													return;
																																												}
																																											}
																																										}
																																									}
																																								}
																																							}
																																						}
																																					}
																																					// Reached only when the stats page bound fully but a
																																					// social lookup returned null. socialIndex holds the
																																					// ID of the missing view.
																																					throw new NullPointerException("Missing required view with ID: ".concat(view2.getResources().getResourceName(socialIndex)));
																																				}
																																			}
																																		}
																																	}
																																}
																															}
																														}
																													}
																												}
																											}
																										}
																									}
																								}
																							}
																						} else {
																							// Runs only when separator_photos is missing. It
																							// brings index up to date so the final error message
																							// names that view instead of saved_emissions.
																							index = R.id.separator_photos;
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached when any stats lookup returned null. getResourceName turns the numeric ID held
		// in index into its resource name for the message.
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(index)));
	}

	/**
	 * Chooses the view by position and ignores the object argument. It removes the same instance
	 * that instantiateItem added, which lets that page be added again later. Positions other than
	 * 0 and 1 throw IllegalArgumentException.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (position == 0) {
			container.removeView((FrameLayout) this.statsViewHolder.binding.rootView);
		} else {
			if (position != 1) {
				throw new IllegalArgumentException("Unknown tab position " + position);
			}
			container.removeView(this.socialViewHolder.binding.emptyView);
		}
	}

	/**
	 * Must stay in step with the positions handled by instantiateItem, destroyItem and
	 * getPageTitle, which only know 0 and 1.
	 */
	@Override
	public int getCount() {
		return 2;
	}

	/**
	 * Titles are loaded through the application context on each call. Positions outside 0 and 1
	 * get an empty title rather than an exception.
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		if (position == 0) {
			Context context = this.context;
			Objects.requireNonNull(FlavorApi.Companion);
			FlavorApi.Companion companion = FlavorApi.Companion;
			return context.getString(R.string.track_tab_stats);
		}
		if (position == 1) {
			return this.context.getString(R.string.track_tab_social);
		}
		return "";
	}

	/**
	 * Adds the pre-built view rather than inflating a new one, so a position must be destroyed
	 * before it is instantiated again. ViewGroup.addView throws IllegalStateException for a view
	 * that already has a parent. The returned holder becomes the page's key object.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (position == 0) {
			container.addView((FrameLayout) this.statsViewHolder.binding.rootView);
			return this.statsViewHolder;
		}
		if (position != 1) {
			throw new IllegalArgumentException("Unknown tab position " + position);
		}
		container.addView(this.socialViewHolder.binding.emptyView);
		return this.socialViewHolder;
	}

	/**
	 * Identifies a page by the holder's type and compares views by reference. Any other object,
	 * including null, yields false.
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		if (object instanceof StatsViewHolder) {
			return (FrameLayout) ((StatsViewHolder) object).binding.rootView == view;
		}
		if (object instanceof SocialViewHolder) {
			return ((SocialViewHolder) object).binding.emptyView == view;
		}
		return false;
	}
}

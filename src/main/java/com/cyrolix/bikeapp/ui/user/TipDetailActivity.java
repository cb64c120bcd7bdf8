/*
 * Shows one cycling tip passed in the launching Intent. It inflates the tip layout, checks that
 * each required view exists and wraps them in a binding, then fills in the title, the HTML
 * description and an optional photo; with no tip it shows a general error instead. Each resume is
 * logged for analytics, and the up action closes the screen.
 */
package com.cyrolix.bikeapp.ui.user;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.squareup.picasso.Picasso;
import com.cyrolix.bikeapp.api.backend.CyclingTip;
import com.cyrolix.bikeapp.core.utils.HtmlCompat;
import com.cyrolix.bikeapp.databinding.ItemWaypointBinding;
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils;
import com.cyrolix.bikeapp.ui.activities.BasicUpActivity;
import com.cyrolix.ucdublin.R;

import androidx.viewbinding.ViewBindings;

public class TipDetailActivity extends BasicUpActivity {
    /**
     * Intent extra key; its value must be a Parcelable CyclingTip, which is read back with
     * getParcelableExtra.
     */
    public static final String TIP = "com.cyrolix.bikeapp.ui.user.TipDetailActivity.TIP";
    public ItemWaypointBinding binding;

    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip_detail);

        // Inflated without a parent, so the views found below belong to this tree, which later
        // becomes the content view.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_tip_detail, null, false);
        TextView description = (TextView) ViewBindings.findChildViewById(root, R.id.tip_description);
        LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(root, R.id.tip_detail_content);
        TextView error = (TextView) ViewBindings.findChildViewById(root, R.id.tip_detail_error);
        ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(root, R.id.tip_detail_progress);
        AppCompatImageView photo = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.tip_photo);
        TextView title = (TextView) ViewBindings.findChildViewById(root, R.id.tip_title);
        // the first required view that is missing from the layout, or 0 if all are present
        int missingId = description == null ? R.id.tip_description
                : content == null ? R.id.tip_detail_content
                : error == null ? R.id.tip_detail_error
                : progress == null ? R.id.tip_detail_progress
                : photo == null ? R.id.tip_photo
                : title == null ? R.id.tip_title
                : 0;
        // Fails fast and names the view; for example, a layout lacking only tip_photo gives a
        // missingId of tip_photo and a message ending in its full resource name.
        if (missingId != 0) {
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Views go into the constructor in its fixed order: root, description, content, error,
        // progress, photo, title.
        binding = new ItemWaypointBinding((LinearLayout) root, description, content, error, progress, photo, title);
        setContentView(binding.getRoot());
        setTitle(R.string.tip);

        // With no extra there is nothing to show, so the error text replaces the progress bar and
        // the content, and the method returns early.
        if ( ! getIntent().hasExtra(TIP)) {
            ((TextView) binding.ivClose).setVisibility(View.VISIBLE);
            ((ProgressBar) binding.ivDrag).setVisibility(View.GONE);
            ((LinearLayout) binding.mainLayout).setVisibility(View.GONE);
            ((TextView) binding.ivClose).setText(R.string.error_general);
            return;
        }
        // Title and description are HTML; LinkMovementMethod makes links in the description
        // tappable.
        final CyclingTip tip = getIntent().getParcelableExtra(TIP);
        ((TextView) binding.ivClose).setVisibility(View.GONE);
        ((ProgressBar) binding.ivDrag).setVisibility(View.GONE);
        ((LinearLayout) binding.mainLayout).setVisibility(View.VISIBLE);
        ((TextView) binding.viewItem).setText(HtmlCompat.fromHtml(tip.getTitle()));
        ((TextView) binding.tvTitle).setText(HtmlCompat.fromHtml(tip.getDescription()));
        ((TextView) binding.tvTitle).setMovementMethod(LinkMovementMethod.getInstance());
        // Picasso loads the photo asynchronously with no callback; when there is no URL, the image
        // view is hidden so no empty slot is left.
        if (tip.getPhotoURL() != null) Picasso.with(this)
                .load(tip.getPhotoURL())
                .into((AppCompatImageView) binding.ivPlaceIcon, null);
        else {
            ((AppCompatImageView) binding.ivPlaceIcon).setVisibility(View.GONE);
        }
    }

    @Override public void onResume() {
        super.onResume();
        // Logged on every resume, so each return to this screen counts as another view.
        AnswersUtils.logScreenView(this, "TipDetail");
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The up arrow just finishes, which returns to whatever started this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Wraps the child views of several unrelated layouts in one class, and each constructor stamps its
 * own classId. Three factories find children by resource id and then pick a constructor. bind
 * reads an avatar, bike-type icon and level label under a FrameLayout root. inflate builds the
 * vehicle-selector layout. bind$5 reads a CoordinatorLayout screen with a loading view, a list and
 * a toolbar. Each factory throws NullPointerException naming the first required view it could not
 * find.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.cyrolix.bikeapp.views.LoadingErrorView;
import com.cyrolix.ucdublin.R;

import androidx.viewbinding.ViewBindings;

/**
 * One binding type shared by several layouts. classId records which constructor built it, and that
 * decides what each shared field holds, so callers must cast to the types that constructor took.
 */
public final class ItemAddImageBinding {
    /**
     * Values are 0 to 10, 12 and 13, one per constructor; bind gives 10, inflate gives 7 and
     * bind$5 gives 5.
     */
    public final int classId;
    /**
     * Declared as View because the concrete type varies by layout, for example ImageView for
     * classId 0, NestedScrollView for 2 and LoadingErrorView for 5.
     */
    public final View ivAddImage;
    /**
     * Often not a progress view at all: it holds an ImageButton for classId 1, a Toolbar for 4, a
     * TabLayout for 6 and the tv_name TextView for 7.
     */
    public final View pbAddImage;
    public final ViewGroup rootView;
    public final View tvAddPhoto;

    /**
     * classId 0: the image, a CircularProgressIndicator and the caption, with arguments matching
     * the field names one to one.
     */
    public ItemAddImageBinding(ConstraintLayout rootView, ImageView ivAddImage, CircularProgressIndicator pbAddImage, TextView tvAddPhoto) {
        this.classId = 0;
        this.rootView = rootView;
        this.ivAddImage = ivAddImage;
        this.pbAddImage = pbAddImage;
        this.tvAddPhoto = tvAddPhoto;
    }

    /**
     * Parameters arrive in the order pbAddImage, ivAddImage, tvAddPhoto, so positional callers
     * must not assume the field order used by classId 0.
     */
    public ItemAddImageBinding(ConstraintLayout rootView, ImageButton pbAddImage, ImageView ivAddImage, ConstraintLayout tvAddPhoto) {
        this.classId = 1;
        this.rootView = rootView;
        this.pbAddImage = pbAddImage;
        this.ivAddImage = ivAddImage;
        this.tvAddPhoto = tvAddPhoto;
    }

    public ItemAddImageBinding(LinearLayout rootView, NestedScrollView ivAddImage, RecyclerView pbAddImage, TextView tvAddPhoto) {
        this.classId = 2;
        this.rootView = rootView;
        this.ivAddImage = ivAddImage;
        this.pbAddImage = pbAddImage;
        this.tvAddPhoto = tvAddPhoto;
    }

    public ItemAddImageBinding(ConstraintLayout rootView, MaterialButton ivAddImage, RecyclerView pbAddImage, TextView tvAddPhoto) {
        this.classId = 3;
        this.rootView = rootView;
        this.ivAddImage = ivAddImage;
        this.pbAddImage = pbAddImage;
        this.tvAddPhoto = tvAddPhoto;
    }

    /**
     * The Toolbar is the last argument but is stored in pbAddImage, while the TextView goes to
     * tvAddPhoto.
     */
    public ItemAddImageBinding(CoordinatorLayout rootView, AppBarLayout ivAddImage, TextView tvAddPhoto, Toolbar pbAddImage) {
        this.classId = 4;
        this.rootView = rootView;
        this.ivAddImage = ivAddImage;
        this.tvAddPhoto = tvAddPhoto;
        this.pbAddImage = pbAddImage;
    }

    public ItemAddImageBinding(CoordinatorLayout rootView, LoadingErrorView ivAddImage, RecyclerView pbAddImage, Toolbar tvAddPhoto) {
        this.classId = 5;
        this.rootView = rootView;
        this.ivAddImage = ivAddImage;
        this.pbAddImage = pbAddImage;
        this.tvAddPhoto = tvAddPhoto;
    }

    public ItemAddImageBinding(ConstraintLayout rootView, ImageButton ivAddImage, TabLayout pbAddImage, ViewPager2 tvAddPhoto) {
        this.classId = 6;
        this.rootView = rootView;
        this.ivAddImage = ivAddImage;
        this.pbAddImage = pbAddImage;
        this.tvAddPhoto = tvAddPhoto;
    }

    public ItemAddImageBinding(ConstraintLayout rootView, AppCompatImageView ivAddImage, TextView tvAddPhoto, TextView pbAddImage) {
        this.classId = 7;
        this.rootView = rootView;
        this.ivAddImage = ivAddImage;
        this.tvAddPhoto = tvAddPhoto;
        this.pbAddImage = pbAddImage;
    }

    /**
     * classId 8 takes the LoadingErrorView first, stores it in pbAddImage, and receives the
     * ImageView last.
     */
    public ItemAddImageBinding(ConstraintLayout rootView, LoadingErrorView pbAddImage, ConstraintLayout tvAddPhoto, ImageView ivAddImage) {
        this.classId = 8;
        this.rootView = rootView;
        this.pbAddImage = pbAddImage;
        this.tvAddPhoto = tvAddPhoto;
        this.ivAddImage = ivAddImage;
    }

    public ItemAddImageBinding(LinearLayout rootView, ImageView ivAddImage, TextView tvAddPhoto, TextView pbAddImage) {
        this.classId = 9;
        this.rootView = rootView;
        this.ivAddImage = ivAddImage;
        this.tvAddPhoto = tvAddPhoto;
        this.pbAddImage = pbAddImage;
    }

    public ItemAddImageBinding(FrameLayout rootView, AppCompatImageView ivAddImage, AppCompatImageView pbAddImage, TextView tvAddPhoto) {
        this.classId = 10;
        this.rootView = rootView;
        this.ivAddImage = ivAddImage;
        this.pbAddImage = pbAddImage;
        this.tvAddPhoto = tvAddPhoto;
    }

    public ItemAddImageBinding(ConstraintLayout rootView, ImageView ivAddImage, TextView tvAddPhoto, ProgressBar pbAddImage) {
        this.classId = 12;
        this.rootView = rootView;
        this.ivAddImage = ivAddImage;
        this.tvAddPhoto = tvAddPhoto;
        this.pbAddImage = pbAddImage;
    }

    /**
     * classId 13 takes the TextView second and stores it in tvAddPhoto; the second TextView ends
     * up in pbAddImage.
     */
    public ItemAddImageBinding(ConstraintLayout rootView, TextView tvAddPhoto, ImageView ivAddImage, TextView pbAddImage) {
        this.classId = 13;
        this.rootView = rootView;
        this.tvAddPhoto = tvAddPhoto;
        this.ivAddImage = ivAddImage;
        this.pbAddImage = pbAddImage;
    }

    /**
     * Resolves to the classId 10 constructor: avatar goes to ivAddImage, bike_type_icon to
     * pbAddImage and user_level to tvAddPhoto. If the root is not a FrameLayout, the cast throws
     * ClassCastException.
     */
    public static ItemAddImageBinding bind(View rootView) {
        // id is updated before each lookup, so it always names the view that failed. For example,
        // if avatar is found but bike_type_icon is not, the message reports bike_type_icon.
        int id = R.id.avatar;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.avatar);
        if (appCompatImageView != null) {
            id = R.id.bike_type_icon;
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.bike_type_icon);
            if (appCompatImageView2 != null) {
                id = R.id.user_level;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.user_level);
                if (textView != null) {
                    return new ItemAddImageBinding((FrameLayout) rootView, appCompatImageView, appCompatImageView2, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * The view is inflated unattached and added by hand afterwards, so parent must be non-null
     * whenever attachToParent is true. The argument types select the classId 7 constructor: icon
     * goes to ivAddImage, label to tvAddPhoto and tv_name to pbAddImage.
     */
    public static ItemAddImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(R.layout.item_vehicle_selector, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        int id = R.id.icon;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.icon);
        if (appCompatImageView != null) {
            id = R.id.label;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.label);
            if (textView != null) {
                id = R.id.tv_name;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_name);
                if (textView2 != null) {
                    return new ItemAddImageBinding((ConstraintLayout) inflate, appCompatImageView, textView, textView2);
                }
            }
        }
        // Reached when any of the three lookups returns null; id then holds the last id tried.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    public final ViewGroup getRoot() {
        return this.rootView;
    }

    /**
     * Each branch performs the same cast. It succeeds only for classIds whose constructor took a
     * ConstraintLayout root (0, 1, 3, 6, 7, 8, 12, 13). For 2, 4, 5, 9 and 10 the default branch
     * throws ClassCastException.
     */
    public final ConstraintLayout getRootConstraintLayout() {
        switch (this.classId) {
            case 0:
                return (ConstraintLayout) this.rootView;
            case 1:
                return (ConstraintLayout) this.rootView;
            case 3:
                return (ConstraintLayout) this.rootView;
            case 6:
                return (ConstraintLayout) this.rootView;
            case 7:
                return (ConstraintLayout) this.rootView;
            case 8:
                return (ConstraintLayout) this.rootView;
            default:
                return (ConstraintLayout) this.rootView;
        }
    }

    /**
     * Builds a classId 5 instance. findChildViewById infers each local's type, so a view of the
     * wrong class fails with ClassCastException at that lookup rather than returning null.
     */
    public static ItemAddImageBinding bind$5(View rootView) {
        int id;
        // The labeled block gives every failed lookup one exit: break skips the return and lands
        // on the throw, with id still set to the view that was missing.
        missingId: {
            id = R.id.iv_addImage;
            LoadingErrorView ivAddImage = ViewBindings.findChildViewById(rootView, id);
            if (ivAddImage == null) {
                break missingId;
            }
            id = R.id.pb_AddImage;
            RecyclerView pbAddImage = ViewBindings.findChildViewById(rootView, id);
            if (pbAddImage == null) {
                break missingId;
            }
            id = R.id.tv_addPhoto;
            Toolbar tvAddPhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvAddPhoto == null) {
                break missingId;
            }
            return new ItemAddImageBinding((CoordinatorLayout) rootView, ivAddImage, pbAddImage, tvAddPhoto);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

/*
 * Binds the personal_profile_view6 layout, whose ConstraintLayout root holds an avatar frame, a
 * badge, an avatar image, two medal rows, three medal ImageViews and three text views. bind looks
 * up each required child by id in a fixed order through nested null checks. It stops at the first
 * one missing and throws, so an instance exists only when every child was found. The inflate
 * overloads inflate the layout and delegate to bind. The root is exposed as rootView and again as
 * container.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.personal.center.plug.R;
import com.calverex.smart.widget.ThingBadge;
import com.calverex.smart.widget.ThingSimpleDraweeView;

public final class PersonalProfileView6Binding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout avatarFrame;

    @NonNull
    public final ThingBadge badge;

    /**
     * This is the same object as rootView. bind passes the cast root for both, and no id is looked
     * up for it.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ThingSimpleDraweeView ivAvatar;

    @NonNull
    public final LinearLayout llMedalCount;

    @NonNull
    public final LinearLayout llMedalIcon;

    @NonNull
    public final ImageView medalFirst;

    @NonNull
    public final ImageView medalSecond;

    @NonNull
    public final ImageView medalThird;

    @NonNull
    public final TextView tvMedalCount;

    @NonNull
    public final TextView tvMobile;

    @NonNull
    public final TextView tvNickname;

    private PersonalProfileView6Binding(@NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout frameLayout, @NonNull ThingBadge thingBadge, @NonNull ConstraintLayout constraintLayout2, @NonNull ThingSimpleDraweeView thingSimpleDraweeView, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = constraintLayout;
        this.avatarFrame = frameLayout;
        this.badge = thingBadge;
        this.container = constraintLayout2;
        this.ivAvatar = thingSimpleDraweeView;
        this.llMedalCount = linearLayout;
        this.llMedalIcon = linearLayout2;
        this.medalFirst = imageView;
        this.medalSecond = imageView2;
        this.medalThird = imageView3;
        this.tvMedalCount = textView;
        this.tvMobile = textView2;
        this.tvNickname = textView3;
    }

    @NonNull
    public static PersonalProfileView6Binding bind(@NonNull View view) {
        // integer always holds the id currently being looked up, so when a lookup fails control
        // falls through to the throw with that id still set. For example, if avatar_frame and
        // badge are found but iv_avatar is not, integer is R.id.iv_avatar, and only that resource
        // name appears in the message.
        int integer = R.id.avatar_frame;
        FrameLayout frameLayout = ViewBindings.findChildViewById(view, integer);
        if (frameLayout != null) {
            integer = R.id.badge;
            ThingBadge thingBadge = ViewBindings.findChildViewById(view, integer);
            if (thingBadge != null) {
                // The cast happens only after avatar_frame and badge were found. A layout missing
                // either of them reports the NullPointerException before any ClassCastException
                // from a root that is not a ConstraintLayout.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                integer = R.id.iv_avatar;
                ThingSimpleDraweeView thingSimpleDraweeView = ViewBindings.findChildViewById(view, integer);
                if (thingSimpleDraweeView != null) {
                    integer = R.id.ll_medal_count;
                    LinearLayout linearLayout = ViewBindings.findChildViewById(view, integer);
                    if (linearLayout != null) {
                        integer = R.id.ll_medal_icon;
                        LinearLayout linearLayout2 = ViewBindings.findChildViewById(view, integer);
                        if (linearLayout2 != null) {
                            // Each of the three medal ImageViews is required on its own. A layout
                            // with fewer than three fails binding at the first absent one.
                            integer = R.id.medal_first;
                            ImageView imageView = ViewBindings.findChildViewById(view, integer);
                            if (imageView != null) {
                                integer = R.id.medal_second;
                                ImageView imageView2 = ViewBindings.findChildViewById(view, integer);
                                if (imageView2 != null) {
                                    integer = R.id.medal_third;
                                    ImageView imageView3 = ViewBindings.findChildViewById(view, integer);
                                    if (imageView3 != null) {
                                        integer = R.id.tv_medal_count;
                                        TextView textView = ViewBindings.findChildViewById(view, integer);
                                        if (textView != null) {
                                            integer = R.id.tv_mobile;
                                            TextView textView2 = ViewBindings.findChildViewById(view, integer);
                                            if (textView2 != null) {
                                                integer = R.id.tv_nickname;
                                                TextView textView3 = ViewBindings.findChildViewById(view, integer);
                                                if (textView3 != null) {
                                                    // constraintLayout fills both the rootView and the
                                                    // container parameters, which is why the two fields
                                                    // share one view.
                                                    return new PersonalProfileView6Binding(constraintLayout, frameLayout, thingBadge, constraintLayout, thingSimpleDraweeView, linearLayout, linearLayout2, imageView, imageView2, imageView3, textView, textView2, textView3);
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
        // Runs only after some lookup returned null. The message reports the last id tried, which
        // is the missing one.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(integer)));
    }

    @NonNull
    public static PersonalProfileView6Binding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent, the root's layout attributes from the XML are not resolved against
        // any container.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static PersonalProfileView6Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflating unattached returns the layout root itself rather than the parent, so bind
        // receives the ConstraintLayout it casts.
        View viewInflate = layoutInflater.inflate(R.layout.personal_profile_view6, viewGroup, false);
        if (z) {
            // The view is attached only when z is true. In that case viewGroup must be non-null,
            // because addView is called on it directly.
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return this.rootView;
    }
}

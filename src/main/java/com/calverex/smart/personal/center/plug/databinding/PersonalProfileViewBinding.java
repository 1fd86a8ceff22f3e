/*
 * Binds the personal_profile_view layout, whose ConstraintLayout root holds a badge, ivArrow, an
 * avatar, two medal rows, three SimpleDraweeView medals and three text views. bind checks each
 * required id in a fixed order through nested null checks and throws at the first one missing. An
 * instance therefore exists only when all eleven looked-up children were found. Both inflate
 * overloads inflate the layout and delegate to bind. The root also serves as container.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.personal.center.plug.R;
import com.calverex.smart.widget.ThingBadge;
import com.calverex.smart.widget.ThingSimpleDraweeView;

public final class PersonalProfileViewBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ThingBadge badge;

    /**
     * This is the same view as rootView. bind passes the cast root for both parameters, and no id
     * is looked up for it.
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * Bound as a TextView. The view under iv_arrow must be a TextView or a subclass of it.
     */
    @NonNull
    public final TextView ivArrow;

    @NonNull
    public final ThingSimpleDraweeView ivAvatar;

    @NonNull
    public final LinearLayout llMedalCount;

    @NonNull
    public final LinearLayout llMedalIcon;

    /**
     * The three medals are SimpleDraweeView instances, so the views at these ids must be of that
     * type.
     */
    @NonNull
    public final SimpleDraweeView medalFirst;

    @NonNull
    public final SimpleDraweeView medalSecond;

    @NonNull
    public final SimpleDraweeView medalThird;

    @NonNull
    public final TextView tvMedalCount;

    @NonNull
    public final TextView tvMobile;

    @NonNull
    public final TextView tvNickname;

    private PersonalProfileViewBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ThingBadge thingBadge, @NonNull ConstraintLayout constraintLayout2, @NonNull TextView textView, @NonNull ThingSimpleDraweeView thingSimpleDraweeView, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull SimpleDraweeView simpleDraweeView, @NonNull SimpleDraweeView simpleDraweeView2, @NonNull SimpleDraweeView simpleDraweeView3, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootView = constraintLayout;
        this.badge = thingBadge;
        this.container = constraintLayout2;
        this.ivArrow = textView;
        this.ivAvatar = thingSimpleDraweeView;
        this.llMedalCount = linearLayout;
        this.llMedalIcon = linearLayout2;
        this.medalFirst = simpleDraweeView;
        this.medalSecond = simpleDraweeView2;
        this.medalThird = simpleDraweeView3;
        this.tvMedalCount = textView2;
        this.tvMobile = textView3;
        this.tvNickname = textView4;
    }

    @NonNull
    public static PersonalProfileViewBinding bind(@NonNull View view) {
        // integer tracks the id being looked up, so a failed lookup leaves it naming the missing
        // view for the exception. For example, with badge and iv_arrow present but iv_avatar
        // absent, the message reports R.id.iv_avatar.
        int integer = R.id.badge;
        ThingBadge thingBadge = ViewBindings.findChildViewById(view, integer);
        if (thingBadge != null) {
            // The cast runs only once badge is found. A missing badge is reported as a
            // NullPointerException even if the root is not a ConstraintLayout.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            integer = R.id.iv_arrow;
            // ViewBindings.findChildViewById is generic, so the result is typed by the assignment.
            // A view of another type under this id would fail with a ClassCastException at this
            // point.
            TextView textView = ViewBindings.findChildViewById(view, integer);
            if (textView != null) {
                integer = R.id.iv_avatar;
                ThingSimpleDraweeView thingSimpleDraweeView = ViewBindings.findChildViewById(view, integer);
                if (thingSimpleDraweeView != null) {
                    integer = R.id.ll_medal_count;
                    LinearLayout linearLayout = ViewBindings.findChildViewById(view, integer);
                    if (linearLayout != null) {
                        integer = R.id.ll_medal_icon;
                        LinearLayout linearLayout2 = ViewBindings.findChildViewById(view, integer);
                        if (linearLayout2 != null) {
                            integer = R.id.medal_first;
                            SimpleDraweeView simpleDraweeView = ViewBindings.findChildViewById(view, integer);
                            if (simpleDraweeView != null) {
                                integer = R.id.medal_second;
                                SimpleDraweeView simpleDraweeView2 = ViewBindings.findChildViewById(view, integer);
                                if (simpleDraweeView2 != null) {
                                    integer = R.id.medal_third;
                                    SimpleDraweeView simpleDraweeView3 = ViewBindings.findChildViewById(view, integer);
                                    if (simpleDraweeView3 != null) {
                                        integer = R.id.tv_medal_count;
                                        TextView textView2 = ViewBindings.findChildViewById(view, integer);
                                        if (textView2 != null) {
                                            integer = R.id.tv_mobile;
                                            TextView textView3 = ViewBindings.findChildViewById(view, integer);
                                            if (textView3 != null) {
                                                integer = R.id.tv_nickname;
                                                TextView textView4 = ViewBindings.findChildViewById(view, integer);
                                                if (textView4 != null) {
                                                    // constraintLayout is passed twice, first as
                                                    // rootView and then as container.
                                                    return new PersonalProfileViewBinding(constraintLayout, thingBadge, constraintLayout, textView, thingSimpleDraweeView, linearLayout, linearLayout2, simpleDraweeView, simpleDraweeView2, simpleDraweeView3, textView2, textView3, textView4);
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
        // Reached only when some lookup returned null. getResourceName turns the last id tried
        // into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(integer)));
    }

    @NonNull
    public static PersonalProfileViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root's layout attributes from the XML are not applied against any
        // container.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static PersonalProfileViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflating unattached returns the layout root rather than the parent, which is the view
        // bind must receive.
        View viewInflate = layoutInflater.inflate(R.layout.personal_profile_view, viewGroup, false);
        // The view is attached only when z is true, and in that case viewGroup must be non-null.
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return this.rootView;
    }
}

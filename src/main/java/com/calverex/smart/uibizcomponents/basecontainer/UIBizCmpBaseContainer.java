package com.calverex.smart.uibizcomponents.basecontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Base of the template-made ui-biz components: on creation it makes a view of each
 * {@link SubComponent} field's type (in key order), lays them out in a row and fills the fields.
 */
public abstract class UIBizCmpBaseContainer extends LinearLayout implements ViewTreeObserver.OnPreDrawListener {

    public UIBizCmpBaseContainer(Context context) {
        this(context, null);
    }

    public UIBizCmpBaseContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIBizCmpBaseContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindSubComponents(context);
    }

    public abstract String getComponentName();

    /** Called with each sub-component's key once its view is added. */
    protected void afterSubcomponentAdd(String name, View view) {
    }

    /** Lets each frame draw; a component that measures itself before drawing overrides it. */
    @Override
    public boolean onPreDraw() {
        return true;
    }

    private void bindSubComponents(Context context) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = getClass(); c != UIBizCmpBaseContainer.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(SubComponent.class) && View.class.isAssignableFrom(f.getType())) {
                    fields.add(f);
                }
            }
        }
        fields.sort(Comparator.comparing(f -> f.getAnnotation(SubComponent.class).key()));
        for (Field f : fields) {
            try {
                View view = (View) f.getType().getConstructor(Context.class).newInstance(context);
                addView(view);
                f.setAccessible(true);
                f.set(this, view);
                afterSubcomponentAdd(f.getAnnotation(SubComponent.class).key(), view);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("sub-component " + f.getName() + " of " + getClass().getName(), e);
            }
        }
    }
}

/*
 * Resolves one implementation when constructed and keeps it: every constructor ends in the
 * four-argument one, which tries the template service first and then the native creators, and
 * getValue returns only that stored result.
 */
package com.calverex.smart.uibizcomponents.external;

import android.content.Context;
import android.util.AttributeSet;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.uibizcomponents.utils.TemplateUtils;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.reflect.KClass;

/**
 * Picks a component's implementation: the template one the ui-biz service makes when the
 * component's template asks for it, else the native one from the creator (the V1 creator with the
 * component's template number first).
 */
public class ApiFacade<VA> implements Facade<VA> {

    private final VA value;

    public ApiFacade(Context context, String componentName, KClass<VA> clz) {
        this(context, componentName, clz, null, null);
    }

    public ApiFacade(Context context, String componentName, KClass<VA> clz,
                     Function3<Context, AttributeSet, Integer, VA> nativeImplCreator) {
        this(context, componentName, clz, nativeImplCreator, null);
    }

    public ApiFacade(Context context, String componentName, KClass<VA> clz,
                     Function3<Context, AttributeSet, Integer, VA> nativeImplCreator,
                     Function4<Context, AttributeSet, Integer, Integer, VA> nativeImplCreatorV1) {
        VA impl = null;
        // Without a registered service, the native creators are tried straight away.
        AbsUiBizCmpService service = MicroContext.findServiceByInterface(AbsUiBizCmpService.class.getName());
        if (service != null && service.isTemplateImpl(context, componentName)) {
            // A null answer here also falls through to the native creators.
            impl = service.newUiBizComponent(context, componentName, JvmClassMappingKt.getJavaClass(clz));
        }
        if (impl == null && nativeImplCreatorV1 != null) {
            // Native views are made with no attributes and style 0; this creator also gets the
            // template number TemplateUtils reads for the component.
            impl = nativeImplCreatorV1.invoke(context, null, 0, TemplateUtils.getTemplateNo(context, componentName));
        }
        // Reached only when there is no V1 creator or it returned null.
        if (impl == null && nativeImplCreator != null) {
            impl = nativeImplCreator.invoke(context, null, 0);
        }
        // Stays null when no path gives an implementation, as with the three-argument constructor
        // and no template component; getValue then returns null.
        value = impl;
    }

    @Override
    public VA getValue() {
        return value;
    }
}

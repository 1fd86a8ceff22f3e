package com.calverex.smart.google.comment.api;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

/** The Play Store review guide, launched for an item (ThingGoogleCommentManager hands on to it). */
public abstract class ThingGoogleCommentService extends MicroService {
    public abstract void LaunchGoogleCommentGuide(Context context, Bundle itemInfo);
}

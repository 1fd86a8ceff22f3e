/*
 * The ARouter route group "feedback": the @Route paths of its activities, in the form ARouter's
 * annotation processor gives. The routes of the activities still in unbuilt/ join
 * it as they come in.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solvivik.smart.feedback.activity.AddFeedBackActivity;
import com.solvivik.smart.feedback.activity.HelpCenterActivity;
import com.solvivik.smart.feedback.activity.HelpCenterProblemTypeActivity;
import com.solvivik.smart.feedback.activity.MorePopurActivity;
import com.solvivik.smart.feedback.activity.MyFeedBackActivity;
import com.solvivik.smart.feedback.activity.MyFeedBackDetailActivity;
import com.solvivik.smart.feedback.activity.OrderFeedBackActivity;
import com.solvivik.smart.feedback.activity.ProblemWebViewActivity;
import com.solvivik.smart.feedback.activity.ProductCategoryListActivity;
import com.solvivik.smart.feedback.activity.ResearchActivity;
import com.solvivik.smart.feedback.activity.SelectQuestionTypeActivity;

import java.util.Map;

/**
 * ARouter calls loadInto the first time a path in group feedback is asked for, because the
 * feedback root maps that group name to this class.
 */
public class ARouter$$Group$$feedback implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each entry keys the map by the @Route path with its case kept, while the path stored in the
    // meta is lower-cased; the map lookup is by exact string, so "/feedback/helpcenter" would not
    // find this entry.
    atlas.put("/feedback/HelpCenter", RouteMeta.build(RouteType.ACTIVITY, HelpCenterActivity.class, "/feedback/helpcenter", "feedback", null, -1, Integer.MIN_VALUE));
    atlas.put("/feedback/ProblemWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, ProblemWebViewActivity.class, "/feedback/problemwebviewactivity", "feedback", null, -1, Integer.MIN_VALUE));
    // The remaining arguments are the @Route defaults: null for no @Autowired parameters, -1 for
    // priority and Integer.MIN_VALUE for extras.
    atlas.put("/feedback/morePopur", RouteMeta.build(RouteType.ACTIVITY, MorePopurActivity.class, "/feedback/morepopur", "feedback", null, -1, Integer.MIN_VALUE));
    atlas.put("/feedback/myFeedBack", RouteMeta.build(RouteType.ACTIVITY, MyFeedBackActivity.class, "/feedback/myfeedback", "feedback", null, -1, Integer.MIN_VALUE));
    atlas.put("/feedback/myFeedBackdetail", RouteMeta.build(RouteType.ACTIVITY, MyFeedBackDetailActivity.class, "/feedback/myfeedbackdetail", "feedback", null, -1, Integer.MIN_VALUE));
    // Every group argument here must be "feedback", the first path segment, or the route would sit
    // in a group the root does not load.
    atlas.put("/feedback/research", RouteMeta.build(RouteType.ACTIVITY, ResearchActivity.class, "/feedback/research", "feedback", null, -1, Integer.MIN_VALUE));
    atlas.put("/feedback/AddFeedBack", RouteMeta.build(RouteType.ACTIVITY, AddFeedBackActivity.class, "/feedback/addfeedback", "feedback", null, -1, Integer.MIN_VALUE));
    atlas.put("/feedback/OrderFeedBack", RouteMeta.build(RouteType.ACTIVITY, OrderFeedBackActivity.class, "/feedback/orderfeedback", "feedback", null, -1, Integer.MIN_VALUE));
    // The key and class names differ in places, as here, where "/feedback/selectQuestion" opens
    // SelectQuestionTypeActivity; navigation must use the key.
    atlas.put("/feedback/selectQuestion", RouteMeta.build(RouteType.ACTIVITY, SelectQuestionTypeActivity.class, "/feedback/selectquestion", "feedback", null, -1, Integer.MIN_VALUE));
    atlas.put("/feedback/ProductCategory", RouteMeta.build(RouteType.ACTIVITY, ProductCategoryListActivity.class, "/feedback/productcategory", "feedback", null, -1, Integer.MIN_VALUE));
    // A put with a key already in the map replaces the earlier route, so each path here must be
    // unique across the whole app.
    atlas.put("/feedback/HelpCenterProblemType", RouteMeta.build(RouteType.ACTIVITY, HelpCenterProblemTypeActivity.class, "/feedback/helpcenterproblemtype", "feedback", null, -1, Integer.MIN_VALUE));
  }
}

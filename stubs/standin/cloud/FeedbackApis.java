/*
 * The cloud stand-in's feedback (com.calverex.smart.feedback): the kinds of feedback are the rows
 * of "feedbackKind" (hdId, hdType, title), as the app's operator leaves them; a message sent is a
 * row of "feedbackMessage" (hdId, hdType, title, content, contact, type 0, ctime), and the service's
 * replies rows of the same table with type 1. A conversation is the messages of one hdId and
 * hdType; the list of conversations gives each its title, last message and time, newest first.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

final class FeedbackApis {
    private FeedbackApis() {
    }

    static void register() {
        CloudServer.api("thing.m.feedback.type.list", (store, request) -> store.list("feedbackKind", null, null));
        CloudServer.api("thing.m.feedback.add", (store, request) -> {
            String content = request.getString("content");
            if (content == null || content.trim().isEmpty()) {
                throw new CloudServer.CloudError("PARAM_ILLEGAL", "content is empty");
            }
            JSONObject row = new JSONObject();
            row.put("hdId", request.getString("hdId"));
            row.put("hdType", request.getIntValue("hdType"));
            row.put("title", request.getString("title"));
            row.put("content", content);
            row.put("contact", request.getString("contact"));
            row.put("type", 0);
            row.put("ctime", System.currentTimeMillis());
            store.add("feedbackMessage", row);
            return true;
        });
        CloudServer.api("thing.m.feedback.msg.list", (store, request) -> {
            JSONArray messages = new JSONArray();
            for (JSONObject row : store.list("feedbackMessage", null, null)) {
                if (sameTalk(row, request)) messages.add(row);
            }
            return messages;
        });
        CloudServer.api("thing.m.feedback.talk.list", (store, request) -> {
            Map<String, JSONObject> talks = new LinkedHashMap<>();
            for (JSONObject row : store.list("feedbackMessage", null, null)) {
                String key = row.getString("hdId") + "/" + row.getIntValue("hdType");
                JSONObject talk = talks.remove(key);
                if (talk == null) {
                    talk = new JSONObject();
                    talk.put("hdId", row.getString("hdId"));
                    talk.put("hdType", row.getIntValue("hdType"));
                }
                if (row.getString("title") != null) talk.put("title", row.getString("title"));
                talk.put("content", row.getString("content"));
                talk.put("ctime", row.getLongValue("ctime"));
                talks.put(key, talk);
            }
            JSONArray newestFirst = new JSONArray();
            for (JSONObject talk : talks.values()) newestFirst.add(0, talk);
            return newestFirst;
        });
    }

    private static boolean sameTalk(JSONObject row, JSONObject request) {
        return Objects.equals(row.getString("hdId"), request.getString("hdId"))
                && row.getIntValue("hdType") == request.getIntValue("hdType");
    }
}

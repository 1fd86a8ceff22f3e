/*
 * The cloud stand-in's rows for the native app's own services (help and feedback tickets, recipes and the user's own,
 * the forum: topics, comments, likes, follows, and the messages these send to a topic's or comment's author), under /api/v1/ in the BaseResponse envelope, its uploads, and its device SDK's home
 * and device calls (com.tuya stand-ins).
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import fi.iki.elonen.NanoHTTPD;

final class CommunityApis {
    private CommunityApis() {
    }

    static void register() {
        // Help center and feedback tickets (com.solvivik.smart.feedback.api.FeedbackApi)
        rest("GET", "help/problems/hot", (store, request) -> store.list("helpProblem", "hot", true));
        rest("GET", "help/categories", (store, request) -> store.list("helpCategory", null, null));
        rest("GET", "help/categories/{id}/problems", (store, request) -> store.list("helpProblem", "categoryId", request.get("id")));
        rest("GET", "help/problems/search", (store, request) -> {
            JSONArray found = new JSONArray();
            for (JSONObject problem : store.list("helpProblem", null, null)) {
                if (String.valueOf(problem.get("title")).contains(request.getString("keyword"))) found.add(problem);
            }
            return found;
        });
        rest("GET", "help/problems/{id}", (store, request) -> found(store.find("helpProblem", "id", request.get("id")), "problem"));
        rest("GET", "faq/faqSolution/{id}/{type}", (store, request) -> {
            found(store.find("helpProblem", "id", request.get("id")), "problem").put("solutionType", request.get("type"));
            return request.get("type");
        });
        rest("POST", "buriedPoint/dash", (store, request) -> store.add("dash", request).get("id"));
        rest("GET", "feedback/types", (store, request) -> store.list("feedbackType", null, null));
        rest("POST", "feedback/orders", (store, request) -> {
            JSONObject order = store.add("feedbackOrder", request);
            order.put("orderNo", "FB" + order.get("id"));
            order.put("orderKey", request.get("orderType"));
            order.put("orderStatus", 1);
            order.put("createTime", String.valueOf(System.currentTimeMillis()));
            order.put("messageRecords", new JSONArray());
            return order.get("orderNo");
        });
        rest("GET", "feedback/orders", (store, request) -> store.list("feedbackOrder", null, null));
        rest("GET", "feedback/orders/{orderNo}", (store, request) -> found(store.find("feedbackOrder", "orderNo", request.get("orderNo")), "order"));
        rest("POST", "feedback/orders/{orderNo}/reply", (store, request) -> reply(store, request));
        rest("POST", "feedback/orders/{orderNo}/messages", (store, request) -> reply(store, request));

        // Recipes (com.solvivik.smart.api.recipeApiService): "recipe" rows, found by name and category
        rest("POST", "recipe/menus/query", (store, request) -> page(recipes(store, request, false), request));
        rest("POST", "recipe/menus/mine", (store, request) -> page(recipes(store, request, true), request));
        // A tag's recipes: the "recipe" rows naming its tagId, one page (pageNo, pageSize) of them
        rest("POST", "recipe/menus/byTag", (store, request) -> {
            List<JSONObject> tagged = store.list("recipe", "tagId", request.get("tagId"));
            int size = request.getIntValue("pageSize") > 0 ? request.getIntValue("pageSize") : 10;
            int from = Math.min(tagged.size(), (Math.max(1, request.getIntValue("pageNo")) - 1) * size);
            return tagged.subList(from, Math.min(tagged.size(), from + size));
        });
        rest("GET", "recipe/categories", (store, request) -> store.list("recipeCategory", null, null));
        rest("GET", "recipe/menuTypes", (store, request) -> store.list("recipeMenuType", null, null));
        rest("GET", "recipe/menus/{id}", (store, request) -> FootprintApis.recipeViewed(store, request, found(store.find("recipe", "id", request.get("id")), "recipe")));
        rest("GET", "recipe/menus/{id}/steps", (store, request) -> {
            JSONArray steps = found(store.find("recipe", "id", request.get("id")), "recipe").getJSONArray("cookStepInfoVOList");
            return steps == null ? new JSONArray() : steps;
        });
        rest("POST", "recipe/menus/{id}/collect", (store, request) -> toggle(store, request, "isCollect", "collectionNum"));
        rest("POST", "recipe/menus/{id}/like", (store, request) -> toggle(store, request, "isLikes", "likes"));
        rest("POST", "recipe/userSteps/{menuId}", (store, request) -> found(store.find("recipe", "id", request.get("menuId")), "recipe") != null);
        rest("GET", "recipe/userSteps", (store, request) -> store.list("recipeUserStep", "menuId", request.get("menuId")));
        // The user's own step parameters saved: each sent step names its "recipeUserStep" row (id), and each of its
        // stepParams its stepParaVos entry (functionPointId: the entry's id), which keeps the dbValue sent
        rest("PUT", "recipe/userSteps", (store, request) -> {
            for (Object sent : request.getJSONArray("body")) {
                JSONObject update = (JSONObject) sent;
                JSONArray kept = found(store.find("recipeUserStep", "id", update.get("id")), "step").getJSONArray("stepParaVos");
                for (Object value : update.getJSONArray("stepParams")) {
                    JSONObject param = (JSONObject) value;
                    for (Object entry : kept == null ? new JSONArray() : kept) {
                        JSONObject para = (JSONObject) entry;
                        if (String.valueOf(para.get("id")).equals(String.valueOf(param.get("functionPointId")))) para.put("dbValue", param.get("dbValue"));
                    }
                }
            }
            return true;
        });
        rest("GET", "recipe/functionPoints", (store, request) -> store.list("functionPoint", "productId", request.get("productId")));
        // The user's own (DIY) recipes: "recipeDiy" rows (name, description, diyPara: the cooking parameter
        // a device takes, cookStepDiyParams), newest first
        rest("GET", "recipe/diy", (store, request) -> {
            List<JSONObject> mine = sorted(store.list("recipeDiy", null, null), "createTime", true);
            int size = request.getIntValue("pageSize") > 0 ? request.getIntValue("pageSize") : 10;
            int from = Math.min(mine.size(), (Math.max(1, request.getIntValue("pageNum")) - 1) * size);
            return mine.subList(from, Math.min(mine.size(), from + size));
        });
        rest("POST", "recipe/diy", (store, request) -> {
            JSONObject recipe = new JSONObject(request);
            recipe.remove("headers");
            recipe.put("description", request.get("desc"));
            recipe.put("createTime", System.currentTimeMillis());
            store.add("recipeDiy", recipe);
            return true;
        });
        rest("PUT", "recipe/diy", (store, request) -> diy(store, request, "desc"));
        rest("POST", "recipe/diy/update", (store, request) -> diy(store, request, "description"));
        rest("DELETE", "recipe/diy/{id}", (store, request) -> {
            if (!store.remove("recipeDiy", "id", request.get("id"))) throw new CloudServer.CloudError("NOT_FOUND", "No such recipe");
            return true;
        });
        // The recipe home's carousel ("recipeCarousel" rows of a carouselType, by picSort), its popular
        // recipes (the most browsed) and the cooking course covers ("recipeCourse" rows, by sort)
        rest("GET", "recipe/carousels", (store, request) -> sorted(store.list("recipeCarousel", "carouselType", request.get("type")), "picSort", false));
        rest("POST", "recipe/carousels/{id}/hits", (store, request) -> hit(store, "recipeCarousel", request));
        rest("GET", "recipe/menus/popular", (store, request) -> {
            List<JSONObject> popular = sorted(store.list("recipe", null, null), "browseNum", true);
            return popular.subList(0, Math.min(10, popular.size()));
        });
        rest("GET", "recipe/courses/cover", (store, request) -> sorted(store.list("recipeCourse", null, null), "sort", false));
        // The cooking courses by grade: "recipeCourseGrade" rows (name, value; the grade's cover: title,
        // imageSrc) and each grade's "recipeCourse" rows (gradeCode, title, videoSrc, hits)
        rest("GET", "recipe/courses/grades", (store, request) -> store.list("recipeCourseGrade", null, null));
        rest("GET", "recipe/courses/grades/{code}/cover", (store, request) -> found(store.find("recipeCourseGrade", "value", request.get("code")), "grade"));
        rest("GET", "recipe/courses", (store, request) -> {
            List<JSONObject> courses = store.list("recipeCourse", "gradeCode", request.get("gradeCode"));
            int size = request.getIntValue("pageSize") > 0 ? request.getIntValue("pageSize") : 10;
            int from = Math.min(courses.size(), (Math.max(1, request.getIntValue("pageNum")) - 1) * size);
            return courses.subList(from, Math.min(courses.size(), from + size));
        });
        rest("POST", "recipe/courses/{id}/hits", (store, request) -> hit(store, "recipeCourse", request));
        rest("GET", "files/token", (store, request) -> new JSONObject()
                .fluentPut("token", Long.toHexString(new java.security.SecureRandom().nextLong()))
                .fluentPut("host", CloudServer.url() + "/upload/"));
        // Uploads (the Qiniu stand-in): the object store keeps each key sent with a token, with its
        // bytes, and serves them back at the same address (the pictures' links are host + key)
        CloudServer.rest("PUT", "/upload/{key}", (store, request) -> {
            Object auth = request.getJSONObject("headers") == null ? null : request.getJSONObject("headers").get("authorization");
            if (auth == null) throw new CloudServer.CloudError("401", "no upload token");
            byte[] bytes;
            try {
                bytes = request.getString("content") == null ? new byte[0] : Files.readAllBytes(Paths.get(request.getString("content")));
            } catch (IOException e) {
                throw new CloudServer.CloudError("400", e.getMessage());
            }
            store.add("upload", new JSONObject().fluentPut("key", request.get("key")).fluentPut("bytes", bytes));
            return new JSONObject().fluentPut("key", request.get("key"));
        });
        CloudServer.rest("GET", "/upload/{key}", (store, request) -> {
            List<JSONObject> uploads = store.list("upload", "key", request.get("key"));
            JSONObject upload = uploads.isEmpty() ? null : uploads.get(uploads.size() - 1);
            if (upload == null) throw new CloudServer.CloudError("404", "no upload " + request.get("key"));
            byte[] bytes = (byte[]) upload.get("bytes");
            String type = URLConnection.guessContentTypeFromName(upload.getString("key"));
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, type == null ? "application/octet-stream" : type,
                    new ByteArrayInputStream(bytes), bytes.length);
        });

        // The forum (com.solvivik.smart.post.api.PostApi, ApiService.bbsInteraction): "bbsTopic" rows
        // (a poster's uuid, subjectCode, top; found by a searchText in title or content, queryType 0 those of followed posters), their "bbsComment" rows (a reply names its commentId)
        // and the user's "bbsFollow" rows (followUuid)
        // A new topic: its first subjectId is the subjectCode its tab queries by
        rest("POST", "bbs/topics", (store, request) -> {
            JSONObject topic = new JSONObject(request);
            topic.put("uuid", caller(topic.remove("headers")));
            JSONArray subjects = request.getJSONArray("subjectIds");
            if (subjects != null && !subjects.isEmpty()) topic.put("subjectCode", subjects.get(0));
            topic.put("createTime", System.currentTimeMillis());
            return String.valueOf(store.add("bbsTopic", topic).get("id"));
        });
        rest("POST", "bbs/topics/query", (store, request) -> {
            List<JSONObject> topics = new ArrayList<>();
            for (JSONObject topic : store.list("bbsTopic", null, null)) {
                Object subject = request.get("subject");
                String text = request.getString("searchText");
                if (text != null && !(topic.getString("title") + " " + topic.getString("content")).contains(text)) continue;
                if (request.getIntValue("queryType") == 0 && !topic(store, topic, request).getBooleanValue("follow")) continue;
                if (subject == null || String.valueOf(subject).isEmpty() || subject.equals(topic.get("subjectCode"))) topics.add(topic(store, topic, request));
            }
            return topicPage(topics, request);
        });
        // A user's own topics (userId: their uuid), of one mediaType (3: all)
        rest("POST", "bbs/topics/personal", (store, request) -> {
            List<JSONObject> topics = new ArrayList<>();
            for (JSONObject topic : store.list("bbsTopic", "uuid", request.get("userId"))) {
                int mediaType = request.getIntValue("mediaType");
                if (mediaType == 3 || mediaType == topic.getIntValue("mediaType")) topics.add(topic(store, topic, request));
            }
            return topicPage(topics, request);
        });
        rest("GET", "bbs/topics/top", (store, request) -> {
            List<JSONObject> top = new ArrayList<>();
            for (JSONObject topic : store.list("bbsTopic", "top", true)) top.add(topic(store, topic, request));
            return top;
        });
        rest("GET", "bbs/topics/{uuid}", (store, request) -> topic(store, found(store.find("bbsTopic", "id", request.get("uuid")), "topic"), request));
        rest("DELETE", "bbs/topics/{id}", (store, request) -> {
            if (!store.remove("bbsTopic", "id", request.get("id"))) throw new CloudServer.CloudError("NOT_FOUND", "No such topic");
            return "success";
        });
        rest("POST", "bbs/topics/report", (store, request) -> {
            // A report marks its topic reported and answers true
            found(store.find("bbsTopic", "id", request.get("topicId")), "topic").put("reportStatus", 1);
            store.add("bbsReport", request);
            return true;
        });
        rest("GET", "bbs/subjects", (store, request) -> store.list("bbsSubject", null, null));
        // The forum's carousel: "bbsCarousel" rows of a carouselType, by picSort
        rest("GET", "bbs/carousels", (store, request) -> sorted(store.list("bbsCarousel", "carouselType", request.get("type")), "picSort", false));
        rest("POST", "bbs/carousels/{id}/hits", (store, request) -> hit(store, "bbsCarousel", request));
        rest("GET", "bbs/videos/demo", (store, request) -> store.list("bbsVideo", null, null)); // the operation guide's videos
        rest("POST", "bbs/comments", (store, request) -> {
            String text = request.getString("comment");
            if (text == null || text.trim().isEmpty()) throw new CloudServer.CloudError("EMPTY_COMMENT", "A comment needs a text");
            JSONObject topic = found(store.find("bbsTopic", "id", request.get("topicId")), "topic");
            Object caller = caller(request.get("headers"));
            JSONObject comment = new JSONObject(request);
            comment.remove("headers");
            comment.put("uuid", caller);
            comment.put("commentTime", System.currentTimeMillis());
            comment.put("likes", 0);
            topic.put("comments", topic.getIntValue("comments") + 1);
            String id = String.valueOf(store.add("bbsComment", comment).get("id"));
            message(store, request, caller, 2, text, id);
            return id;
        });
        // The user's messages ("bbsMessage" rows to them) of a type (2 comments, 0 likes), newest first, each with its topic
        rest("POST", "bbs/messages", (store, request) -> {
            List<JSONObject> messages = new ArrayList<>();
            for (JSONObject message : store.list("bbsMessage", "to", caller(request.get("headers")))) {
                if (message.getIntValue("type") != request.getIntValue("type")) continue;
                JSONObject topic = store.find("bbsTopic", "id", message.get("topicId"));
                messages.add(0, new JSONObject(new java.util.LinkedHashMap<>(message)).fluentPut("topicListVo", topic == null ? null : topic(store, topic, request)));
            }
            return topicPage(messages, request);
        });
        rest("POST", "bbs/messages/read", (store, request) -> {
            for (JSONObject message : store.list("bbsMessage", "to", caller(request.get("headers")))) message.put("read", true);
            return "success";
        });
        rest("DELETE", "bbs/comments/{id}", (store, request) -> {
            if (!store.remove("bbsComment", "id", request.get("id"))) throw new CloudServer.CloudError("NOT_FOUND", "No such comment");
            return "success";
        });
        rest("GET", "bbs/topics/{id}/comments", (store, request) -> {
            List<JSONObject> comments = new ArrayList<>();
            for (JSONObject comment : store.list("bbsComment", "topicId", request.get("id"))) {
                if (comment.get("commentId") != null && !String.valueOf(comment.get("commentId")).isEmpty()) continue;
                comments.add(new JSONObject(new java.util.LinkedHashMap<>(comment))
                        .fluentPut("secondaryCommentsListVOS", store.list("bbsComment", "commentId", comment.get("id"))));
            }
            return comments(comments, request);
        });
        rest("GET", "bbs/comments/{id}/replies", (store, request) -> comments(store.list("bbsComment", "commentId", request.get("id")), request));
        rest("POST", "bbs/follows", (store, request) -> {
            if (store.find("bbsFollow", "followUuid", request.get("followUuid")) == null) store.add("bbsFollow", request);
            return "success";
        });
        rest("DELETE", "bbs/follows/{uuid}", (store, request) -> {
            if (!store.remove("bbsFollow", "followUuid", request.get("uuid"))) throw new CloudServer.CloudError("NOT_FOLLOWED", "Not followed");
            return "success";
        });
        // A user's forum profile (PersonCenterBean): the "appUser" row of toUuid, whether the caller follows them, and whether it is the caller's own (the "uid" header)
        rest("POST", "bbs/users/center", (store, request) -> {
            JSONObject user = found(store.find("appUser", "userid", request.get("toUuid")), "user");
            return new JSONObject().fluentPut("toUuid", request.get("toUuid")).fluentPut("userNickname", user.get("nickname"))
                    .fluentPut("userAvatars", user.get("avatar")).fluentPut("follow", store.find("bbsFollow", "followUuid", request.get("toUuid")) != null)
                    .fluentPut("my", String.valueOf(request.get("toUuid")).equals(request.getJSONObject("headers").getString("uid")));
        });
        // interactionType 0 likes (or unlikes) the topic, or the comment named; 3 is a view of the topic (kept in the viewer's browsing history)
        rest("POST", "bbs/bbsInteraction", (store, request) -> {
            JSONObject topic = found(store.find("bbsTopic", "id", request.get("topicId")), "topic");
            if (request.getIntValue("interactionType") == 3) {
                topic.put("views", topic.getIntValue("views") + 1);
                FootprintApis.topicViewed(store, request, topic);
            } else if (request.getIntValue("interactionType") == 0) {
                JSONObject liked = request.get("commentId") == null ? topic
                        : found(store.find("bbsComment", "id", request.get("commentId")), "comment");
                boolean like = !liked.getBooleanValue("like");
                liked.put("like", like);
                liked.put("likes", Math.max(0, liked.getIntValue("likes") + (like ? 1 : -1)));
                if (like) message(store, request, caller(request.get("headers")), 0, null, request.get("commentId"));
            }
            return "success";
        });

        // The native app's device SDK (com.tuya stand-ins): a home's detail with its devices
        CloudServer.api("home.detail", (store, request) -> {
            JSONObject home = found(store.find("home", "homeId", request.get("homeId")), "home");
            JSONObject detail = new JSONObject(new java.util.LinkedHashMap<>(home));
            List<JSONObject> devices = new ArrayList<>();
            if (home.getJSONArray("deviceList") != null) devices.addAll(home.getJSONArray("deviceList").toJavaList(JSONObject.class));
            for (JSONObject device : store.list("device", "homeId", request.get("homeId"))) {
                if (devices.stream().noneMatch(listed -> java.util.Objects.equals(listed.get("devId"), device.get("devId")))) devices.add(device);
            }
            detail.put("deviceList", devices);
            List<Object> groups = new ArrayList<>(home.getJSONArray("groupList") == null ? new JSONArray() : home.getJSONArray("groupList"));
            groups.addAll(store.list("group", "homeId", request.get("homeId")));
            detail.put("groupList", groups);
            return detail;
        });
    }

    /** A REST path of the native app's services, under /api/v1/, answering the BaseResponse envelope. */
    private static void rest(String method, String path, CloudServer.Handler handler) {
        CloudApis.rest(method, path, handler);
    }

    /** The recipes a query asks for: by key word, category and product (a recipe's productIds, comma-separated); "mine" with searchType 2 are the collected ones. */
    private static List<JSONObject> recipes(CloudStore store, JSONObject query, boolean mine) {
        List<JSONObject> found = new ArrayList<>();
        String keyWord = query.getString("keyWord");
        JSONArray categories = query.getJSONArray("categoryIds");
        JSONArray products = query.getJSONArray("productIds");
        for (JSONObject recipe : store.list("recipe", null, null)) {
            if (mine && query.getIntValue("searchType") == 2 && !recipe.getBooleanValue("isCollect")) continue;
            if (keyWord != null && !keyWord.isEmpty() && !String.valueOf(recipe.get("name")).contains(keyWord)) continue;
            if (categories != null && !categories.isEmpty() && !categories.contains(String.valueOf(recipe.get("categoryId")))) continue;
            if (products != null && !products.isEmpty() && java.util.Collections.disjoint(products, java.util.Arrays.asList(String.valueOf(recipe.get("productIds")).split(",")))) continue;
            found.add(recipe);
        }
        return found;
    }

    /** One page (pageNo from 1, pageSize) of the rows, with their total. */
    private static JSONObject page(List<JSONObject> rows, JSONObject query) {
        int size = query.getIntValue("pageSize") > 0 ? query.getIntValue("pageSize") : 10;
        int from = Math.max(0, (Math.max(1, query.getIntValue("pageNo")) - 1) * size);
        return new JSONObject().fluentPut("total", String.valueOf(rows.size()))
                .fluentPut("recipeMenuVoList", rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    /** A topic as the user sees it: followed when the user follows its poster, and the user's own when the request's "uid" header names its poster. */
    private static JSONObject topic(CloudStore store, JSONObject topic, JSONObject request) {
        return new JSONObject(new java.util.LinkedHashMap<>(topic)).fluentPut("follow", store.find("bbsFollow", "followUuid", topic.get("uuid")) != null)
                .fluentPut("myTopic", topic.get("uuid") != null && topic.get("uuid").equals(caller(request.get("headers"))));
    }

    /** Tells the user the request names (toUuid) of the caller's comment (type 2, its text) or like (type 0) on their topic or comment. */
    private static void message(CloudStore store, JSONObject request, Object caller, int type, Object title, Object commentId) {
        JSONObject user = store.find("appUser", "userid", caller);
        store.add("bbsMessage", new JSONObject().fluentPut("to", request.get("toUuid")).fluentPut("type", type).fluentPut("uuid", caller)
                .fluentPut("userNickname", user == null ? null : user.get("nickname")).fluentPut("userAvatars", user == null ? null : user.get("avatar"))
                .fluentPut("relationTime", String.valueOf(System.currentTimeMillis())).fluentPut("msgTitle", title)
                .fluentPut("imageSrc", request.get("imageSrc")).fluentPut("commentId", commentId).fluentPut("topicId", request.get("topicId"))
                .fluentPut("read", false));
    }

    /** The user a request's headers name (its "uid"). */
    private static Object caller(Object headers) {
        return headers instanceof java.util.Map ? ((java.util.Map<?, ?>) headers).get("uid") : null;
    }

    /** One page (pageNum from 1, pageSize) of topics. */
    private static List<JSONObject> topicPage(List<JSONObject> topics, JSONObject query) {
        int size = query.getIntValue("pageSize") > 0 ? query.getIntValue("pageSize") : 10;
        int from = Math.min(topics.size(), (Math.max(1, query.getIntValue("pageNum")) - 1) * size);
        return topics.subList(from, Math.min(topics.size(), from + size));
    }

    /** One page (pageNum from 1, pageSize) of comments with their total. */
    private static JSONObject comments(List<JSONObject> comments, JSONObject query) {
        int size = query.getIntValue("pageSize") > 0 ? query.getIntValue("pageSize") : 10;
        int from = Math.min(comments.size(), (Math.max(1, query.getIntValue("pageNum")) - 1) * size);
        return new JSONObject().fluentPut("total", comments.size())
                .fluentPut("topicCommentListVos", comments.subList(from, Math.min(comments.size(), from + size)));
    }

    /** Renames (and re-describes) the user's own recipe by its id. */
    private static boolean diy(CloudStore store, JSONObject request, String descriptionField) throws CloudServer.CloudError {
        JSONObject recipe = found(store.find("recipeDiy", "id", request.get("id")), "recipe");
        if (request.get("name") != null) recipe.put("name", request.get("name"));
        if (request.get(descriptionField) != null) recipe.put("description", request.get(descriptionField));
        return true;
    }

    /** Flips the recipe's flag (collected, liked) and its count, and answers true. */
    private static boolean toggle(CloudStore store, JSONObject request, String flag, String count) throws CloudServer.CloudError {
        JSONObject recipe = found(store.find("recipe", "id", request.get("id")), "recipe");
        boolean on = !recipe.getBooleanValue(flag);
        recipe.put(flag, on);
        recipe.put(count, String.valueOf(Math.max(0, recipe.getIntValue(count) + (on ? 1 : -1))));
        return true;
    }

    private static JSONObject found(JSONObject row, String what) throws CloudServer.CloudError {
        if (row == null) throw new CloudServer.CloudError("NOT_FOUND", "No such " + what);
        return row;
    }

    /** Adds the user's message to the ticket's records and answers its number. */
    private static String reply(CloudStore store, JSONObject request) throws CloudServer.CloudError {
        JSONObject order = found(store.find("feedbackOrder", "orderNo", request.get("orderNo")), "order");
        JSONObject message = new JSONObject(request);
        message.remove("orderNo");
        message.putIfAbsent("sendType", "user");
        message.put("sendTime", String.valueOf(System.currentTimeMillis()));
        order.getJSONArray("messageRecords").add(message);
        return order.getString("orderNo");
    }



    /** The rows ordered by a number field (ascending, or descending when most first). */
    private static List<JSONObject> sorted(List<JSONObject> rows, String field, boolean mostFirst) {
        rows.sort((a, b) -> mostFirst ? Long.compare(b.getLongValue(field), a.getLongValue(field))
                : Long.compare(a.getLongValue(field), b.getLongValue(field)));
        return rows;
    }

    /** Counts a tap on a carousel picture and answers its new count. */
    private static String hit(CloudStore store, String table, JSONObject request) throws CloudServer.CloudError {
        JSONObject carousel = found(store.find(table, "id", request.get("id")), "carousel");
        carousel.put("hits", carousel.getIntValue("hits") + 1);
        return String.valueOf(carousel.get("hits"));
    }
}

/*
 * The cloud stand-in's families: a home's removal, an invitation to it answered, its rooms (and their tags: added, sorted, renamed, removed) and members (com.calverex.smart.home.sdk.ThingHomeSdk),
 * its custom roles and its permission password (com.calverex.smart.family.business).
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class FamilyApis {
    private FamilyApis() {
    }

    static void register() {
        // The invitation regions (the one "invitationRegion" row: openRegion and its
        // invitationRegionCodeMap); without a row, codes name no region.
        CloudServer.api("thing.m.location.invitation.region.map", (store, request) -> {
            JSONObject regions = store.find("invitationRegion", null, null);
            return regions != null ? regions
                    : new JSONObject().fluentPut("openRegion", false).fluentPut("invitationRegionCodeMap", new JSONObject());
        });
        // A room added to a home is listed in the home's detail; renaming it (thing.m.room.update)
        // changes the same row.
        CloudServer.api("thing.m.room.add", (store, request) -> {
            JSONObject home = home(store, request.get("homeId"));
            String name = request.getString("name");
            if (name == null || name.trim().isEmpty()) throw new CloudServer.CloudError("ROOM_NAME_EMPTY", "a room needs a name");
            JSONObject room = store.add("room", new JSONObject().fluentPut("name", name.trim()).fluentPut("homeId", home.get("homeId")));
            room.put("roomId", room.get("id"));
            JSONArray rooms = home.getJSONArray("rooms");
            if (rooms == null) home.put("rooms", rooms = new JSONArray());
            rooms.add(room);
            return room;
        });

        // The scenes a room shows (the ids of "scene" rows, kept on the room as "sceneIds"), in the
        // order they were saved.
        CloudServer.api("thing.m.room.scene.list", (store, request) -> {
            JSONObject room = room(store, request);
            JSONArray rules = new JSONArray();
            JSONArray sceneIds = room.getJSONArray("sceneIds");
            for (int i = 0; sceneIds != null && i < sceneIds.size(); i++) {
                JSONObject scene = store.find("scene", "sceneId", sceneIds.get(i));
                if (scene != null) rules.add(new JSONObject().fluentPut("ruleId", scene.get("sceneId")).fluentPut("ruleName", scene.get("name")));
            }
            // The room's devices (the home's devices filed under it), bizType 6, in the home's order.
            JSONArray devices = new JSONArray();
            JSONArray homeDevices = home(store, room.get("homeId")).getJSONArray("deviceList");
            for (int i = 0; homeDevices != null && i < homeDevices.size(); i++) {
                JSONObject device = homeDevices.getJSONObject(i);
                if (!String.valueOf(device.get("roomId")).equals(String.valueOf(room.get("roomId")))) continue;
                devices.add(new JSONObject().fluentPut("bizId", device.get("devId")).fluentPut("bizType", 6).fluentPut("displayOrder", devices.size()));
            }
            return new JSONObject().fluentPut("roomId", room.get("roomId")).fluentPut("name", room.get("name")).fluentPut("ruleList", rules)
                    .fluentPut("deviceSortList", devices);
        });
        CloudServer.api("thing.m.room.scene.save", (store, request) -> {
            JSONObject room = room(store, request);
            JSONArray ruleIds = request.getJSONArray("ruleIds");
            room.put("sceneIds", ruleIds == null ? new JSONArray() : ruleIds);
            return true;
        });

        // A room removed leaves the home's detail too.
        CloudServer.api("thing.m.room.remove", (store, request) -> {
            JSONObject room = room(store, request);
            JSONArray rooms = home(store, request.get("homeId")).getJSONArray("rooms");
            if (rooms != null) rooms.removeIf(row -> String.valueOf(((JSONObject) row).get("roomId")).equals(String.valueOf(room.get("roomId"))));
            return store.remove("room", "roomId", room.get("roomId"));
        });

        // Room tags ("roomTag" rows): the home's rooms by tag, tag 0 (first) holding the rooms
        // without one; each tag in its saved order, each room in its order within its tag.
        CloudServer.api("thing.m.room.group.list", (store, request) -> {
            JSONObject home = home(store, request.get("homeId"));
            List<JSONObject> tags = new ArrayList<>(store.list("roomTag", "homeId", home.get("homeId")));
            tags.sort(Comparator.comparingInt(tag -> tag.getIntValue("order")));
            tags.add(0, new JSONObject().fluentPut("roomGroupId", 0L));
            List<JSONObject> rooms = new ArrayList<>(store.list("room", "homeId", home.get("homeId")));
            rooms.sort(Comparator.comparingInt(room -> room.getIntValue("tagOrder")));
            JSONArray groups = new JSONArray();
            for (JSONObject tag : tags) {
                JSONArray tagRooms = new JSONArray();
                for (JSONObject room : rooms) {
                    if (room.getLongValue("tagId") != tag.getLongValue("roomGroupId")) continue;
                    JSONArray devices = home.getJSONArray("deviceList");
                    long devSize = devices == null ? 0 : devices.stream().filter(device -> String.valueOf(((JSONObject) device).get("roomId")).equals(String.valueOf(room.get("roomId")))).count();
                    tagRooms.add(new JSONObject().fluentPut("roomId", room.get("roomId")).fluentPut("roomName", room.get("name"))
                            .fluentPut("tagId", tag.get("roomGroupId")).fluentPut("tagName", tag.get("name")).fluentPut("devSize", devSize));
                }
                groups.add(new JSONObject().fluentPut("roomGroupId", tag.get("roomGroupId")).fluentPut("name", tag.get("name")).fluentPut("rooms", tagRooms));
            }
            return groups;
        });
        CloudServer.api("thing.m.room.group.add", (store, request) -> {
            JSONObject home = home(store, request.get("homeId"));
            String name = request.getString("name");
            if (name == null || name.trim().isEmpty()) throw new CloudServer.CloudError("ROOM_TAG_NAME_EMPTY", "a tag needs a name");
            JSONObject tag = store.add("roomTag", new JSONObject().fluentPut("homeId", home.get("homeId")).fluentPut("name", name.trim())
                    .fluentPut("order", store.list("roomTag", "homeId", home.get("homeId")).size()));
            tag.put("roomGroupId", tag.get("id"));
            return tag.fluentPut("rooms", new JSONArray());
        });
        // tags: the tags' order; data: tag id -> its room ids in order (tag 0: the rooms without one).
        CloudServer.api("thing.m.room.group.sort", (store, request) -> {
            JSONObject home = home(store, request.get("homeId"));
            JSONArray tags = request.getJSONArray("tags");
            for (int i = 0; tags != null && i < tags.size(); i++) {
                tag(store, home, tags.get(i)).put("order", i);
            }
            JSONObject data = request.getJSONObject("data");
            for (String tagId : data == null ? Collections.<String>emptySet() : data.keySet()) {
                if (!"0".equals(tagId)) tag(store, home, tagId);
                JSONArray roomIds = data.getJSONArray(tagId);
                for (int i = 0; i < roomIds.size(); i++) {
                    JSONObject room = room(store, new JSONObject().fluentPut("homeId", home.get("homeId")).fluentPut("roomId", roomIds.get(i)));
                    room.put("tagId", Long.parseLong(tagId));
                    room.put("tagOrder", i);
                }
            }
            return true;
        });

        // A tag renamed; a tag removed leaves its rooms without a tag.
        CloudServer.api("thing.m.room.group.update", (store, request) -> {
            String name = request.getString("name");
            if (name == null || name.trim().isEmpty()) throw new CloudServer.CloudError("ROOM_TAG_NAME_EMPTY", "a tag needs a name");
            tag(store, home(store, request.get("homeId")), request.get("roomGroupId")).put("name", name.trim());
            return true;
        });
        CloudServer.api("thing.m.room.group.remove", (store, request) -> {
            JSONObject tag = tag(store, home(store, request.get("homeId")), request.get("roomGroupId"));
            for (JSONObject room : store.list("room", "tagId", tag.get("roomGroupId"))) room.put("tagId", 0L);
            store.remove("roomTag", "roomGroupId", tag.get("roomGroupId"));
            return true;
        });

        // A home removed takes its rooms and members with it.
        CloudServer.api("thing.m.location.remove", (store, request) -> {
            JSONObject home = home(store, request.get("homeId"));
            store.remove("room", "homeId", home.get("homeId"));
            store.remove("member", "homeId", home.get("homeId"));
            store.remove("home", "homeId", home.get("homeId"));
            return true;
        });

        // An invitation to a home (a home row with homeStatus 1) accepted makes it the account's
        // (homeStatus 2); refused, the home goes from the account's list.
        CloudServer.api("thing.m.location.invitation.process", (store, request) -> {
            JSONObject home = home(store, request.get("homeId"));
            if (home.getIntValue("homeStatus") != 1) throw new CloudServer.CloudError("INVITATION_NOT_EXIST", "no invitation to this home");
            if (request.getBooleanValue("accept")) home.put("homeStatus", 2);
            else store.remove("home", "homeId", home.get("homeId"));
            return true;
        });

        // Members of a home, added by their account (once per home).
        CloudApis.list("thing.m.member.list", "member", "homeId");
        CloudServer.api("thing.m.member.add", (store, request) -> {
            JSONObject home = home(store, request.get("homeId"));
            String account = request.getString("account");
            if (account == null || account.trim().isEmpty()) throw new CloudServer.CloudError("ACCOUNT_EMPTY", "a member needs an account");
            for (JSONObject member : store.list("member", "homeId", home.get("homeId"))) {
                if (account.trim().equals(member.getString("account"))) {
                    throw new CloudServer.CloudError("MEMBER_EXISTS", account + " is already a member");
                }
            }
            String name = request.getString("name");
            JSONObject member = store.add("member", new JSONObject().fluentPut("homeId", home.get("homeId"))
                    .fluentPut("account", account.trim())
                    .fluentPut("name", name == null || name.trim().isEmpty() ? account.trim() : name.trim())
                    .fluentPut("admin", request.getBooleanValue("admin")));
            member.put("memberId", member.get("id"));
            return member;
        });

        CloudServer.api("thing.m.home.role.list", (store, request) -> new JSONObject()
                .fluentPut("homeId", request.get("homeId"))
                .fluentPut("roles", store.list("homeRole", "homeId", request.get("homeId"))));
        CloudServer.api("thing.m.home.role.save", (store, request) -> {
            String name = request.getString("name");
            if (name == null || name.trim().isEmpty()) return new JSONObject().fluentPut("resultCode", -1);
            JSONObject role = request.get("roleId") == null ? null : store.find("homeRole", "roleId", request.get("roleId"));
            if (role == null) {
                role = store.add("homeRole", request);
                role.put("roleId", role.get("id"));
            } else {
                role.putAll(request);
            }
            return new JSONObject().fluentPut("resultCode", 0).fluentPut("roleId", role.get("roleId"));
        });
        CloudServer.api("thing.m.home.role.name.update", (store, request) -> {
            JSONObject role = store.find("homeRole", "roleId", request.get("roleId"));
            if (role == null) throw new CloudServer.CloudError("ROLE_NOT_EXIST", "no role " + request.get("roleId"));
            String name = request.getString("name");
            if (name == null || name.trim().isEmpty()) throw new CloudServer.CloudError("ROLE_NAME_EMPTY", "a role needs a name");
            role.put("name", name.trim());
            return true;
        });
        CloudApis.remove("thing.m.home.role.remove", "homeRole", "roleId");
        // What a custom role can be given: the home's devices (classify 1, its device list) or its
        // scenes (classify 2, its "scene" rows).
        CloudServer.api("thing.m.home.resource.list", (store, request) -> {
            JSONObject home = home(store, request.get("homeId"));
            JSONArray resources = new JSONArray();
            if (request.getIntValue("classify") == 2) {
                for (JSONObject scene : store.list("scene", "homeId", home.get("homeId"))) {
                    resources.add(new JSONObject().fluentPut("resId", scene.get("sceneId")).fluentPut("name", scene.get("name")).fluentPut("classify", 2));
                }
                return resources;
            }
            JSONArray devices = home.getJSONArray("deviceList");
            for (int i = 0; devices != null && i < devices.size(); i++) {
                JSONObject device = devices.getJSONObject(i);
                resources.add(new JSONObject().fluentPut("resId", device.get("devId")).fluentPut("name", device.get("name"))
                        .fluentPut("classify", 1).fluentPut("roomId", device.get("roomId")));
            }
            return resources;
        });
        CloudServer.api("thing.m.home.permission.get", (store, request) -> {
            JSONObject row = store.find("homePermission", "homeId", request.get("homeId"));
            return row != null ? row : new JSONObject().fluentPut("homeId", request.get("homeId")).fluentPut("open", false);
        });
        CloudServer.api("thing.m.home.permission.close", (store, request) ->
                store.put("homePermission", "homeId", request.fluentPut("open", false)) != null);
        CloudServer.api("thing.m.home.permission.verify", (store, request) -> {
            JSONObject row = store.find("homePermission", "homeId", request.get("homeId"));
            if (row == null || !row.getBooleanValue("open")) return true;
            if (!String.valueOf(row.get("pwd")).equals(request.getString("pwd"))) {
                throw new CloudServer.CloudError("PERMISSION_PASSWORD_ERROR", "wrong password");
            }
            return true;
        });

    }

    private static JSONObject room(CloudStore store, JSONObject request) throws CloudServer.CloudError {
        JSONObject room = store.find("room", "roomId", request.get("roomId"));
        if (room == null || !String.valueOf(room.get("homeId")).equals(String.valueOf(request.get("homeId")))) {
            throw new CloudServer.CloudError("NOT_FOUND", "no room " + request.get("roomId") + " in home " + request.get("homeId"));
        }
        return room;
    }

    private static JSONObject tag(CloudStore store, JSONObject home, Object tagId) throws CloudServer.CloudError {
        JSONObject tag = store.find("roomTag", "roomGroupId", tagId);
        if (tag == null || !String.valueOf(tag.get("homeId")).equals(String.valueOf(home.get("homeId")))) {
            throw new CloudServer.CloudError("NOT_FOUND", "no room tag " + tagId + " in home " + home.get("homeId"));
        }
        return tag;
    }

    private static JSONObject home(CloudStore store, Object homeId) throws CloudServer.CloudError {
        JSONObject home = store.find("home", "homeId", homeId);
        if (home == null) throw new CloudServer.CloudError("NOT_FOUND", "no home " + homeId);
        return home;
    }
}

/*
 * Part of the cloud stand-in: a home's space panels. A room's panel is its "spacePanel"
 * row (roomId, spacePanelInfo, spacePanelRuleInfo, appUserRoomConfig), or, for a room with none,
 * an empty panel of that room. An ability's edited view (name, icon) is kept as its "spaceAbility"
 * row by instanceId; an edit of an ability without an id is refused.
 */
package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class SpaceApis {
    private SpaceApis() {
    }

    static void register() {
        CloudServer.api("thing.m.space.panel.list", (store, request) -> {
            List<JSONObject> panels = new ArrayList<>();
            for (String roomId : JSON.parseArray(request.getString("roomIds"), String.class)) {
                JSONObject row = store.find("spacePanel", "roomId", roomId);
                if (row == null) {
                    row = new JSONObject();
                    JSONObject info = new JSONObject();
                    info.put("roomId", Long.valueOf(roomId));
                    row.put("spacePanelInfo", info);
                }
                panels.add(row);
            }
            return panels;
        });
        CloudServer.api("thing.m.space.ability.view.edit", (store, request) -> {
            List<JSONObject> abilities = JSON.parseArray(request.getString("abilities"), JSONObject.class);
            for (JSONObject ability : abilities) {
                if (ability.getString("instanceId") == null) throw new CloudServer.CloudError("PARAM_ERROR", "an ability without an id");
            }
            for (JSONObject ability : abilities) store.put("spaceAbility", "instanceId", ability);
            return true;
        });
    }
}

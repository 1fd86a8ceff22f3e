/*
 * Extracts stream names from a MediaPipe graph config given as JSON text. parseStreams reads the
 * named array, drops null or empty entries, and reduces each remaining entry to its bare name
 * through parseStreamName. Any parse failure is logged and becomes an empty list, so callers never
 * see an exception.
 */
package com.calverex.smart.mediapipe.api;

import androidx.media3.common.LogTextAndListBuilders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import vm.LogMessageBuilder;

/**
 * Reads {@code input_streams} / {@code output_streams} out of a MediaPipe
 * {@code CalculatorGraphConfig} passed as JSON.
 */
public class ThingGraphConfigParser {
    private static final String TAG = "ThingGraphConfig";

    /** Stream names the graph reads from. */
    public static List<String> getInputStreams(String config) {
        return parseStreams(config, "input_streams");
    }

    /** Stream names the graph emits. */
    public static List<String> getOutputStreams(String config) {
        return parseStreams(config, "output_streams");
    }

    /**
     * MediaPipe stream grammar is {@code TAG:index:name}, {@code TAG:name}, or a
     * bare {@code name}. Only the trailing {@code name} identifies the stream.
     */
    public static String parseStreamName(String spec) {
        // In the three-part form the name follows the second colon.
        int first = spec.indexOf(':');
        // With no colon the spec is already a bare name, so "frames" comes back unchanged; a null
        // spec has already thrown on indexOf, and parseStreams filters nulls before calling.
        if (first < 0) {
            return spec;
        }
        int second = spec.indexOf(':', first + 1);
        // Everything after the second colon is kept, so "IMAGE:0:frames" gives "frames" and
        // "A:1:b:c" gives "b:c".
        if (second >= 0) {
            return spec.substring(second + 1);
        }
        // Exactly one colon: {@code TAG:name} or {@code name:2}. The no-index
        // form drops only an optional {@code :<digits>} suffix. Anything else
        // returns the part after the colon.
        String name = spec.substring(first + 1);
        if (name.isEmpty()) {
            return name;
        }
        // With one colon, "frames:2" has an all-digit tail and returns "frames", while
        // "IMAGE:frames" returns "frames" at the first non-digit; "TAG:" has already returned an
        // empty string above.
        for (int i = 0; i < name.length(); i++) {
            if (!Character.isDigit(name.charAt(i))) {
                return name;
            }
        }
        return spec.substring(0, first);
    }

    private static List<String> parseStreams(String config, String field) {
        try {
            JSONArray streams = new JSONObject(config).optJSONArray(field);
            if (streams == null) {
                return Collections.emptyList();
            }
            // A success returns a mutable list, but the absent-field and failure paths return the
            // shared immutable empty list, so callers should not add to the result.
            List<String> result = new ArrayList<>(streams.length());
            for (int i = 0; i < streams.length(); i++) {
                String spec = streams.optString(i, null);
                if (spec != null && !spec.isEmpty()) {
                    result.add(parseStreamName(spec));
                }
            }
            return result;
        } catch (Exception e) {
            LogMessageBuilder.logException(e, LogTextAndListBuilders.join("Cannot read ", field, " from graph config: "), TAG);
            return Collections.emptyList();
        }
    }
}

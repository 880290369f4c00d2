/*
 * Picks block settings out of a page configuration and attaches them to a PageConfig. parseBlocks
 * only reads the JSON, and applyBlocks replaces the page's list by reference.
 */
package app.callbacks;

import app.models.PageConfig;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a page's blocks from a configuration whose "blocks" maps each block id to its settings.
 */
public class BlockConfigHelper {

    /** The blocks named by blockIds, in that order; ids the configuration lacks are skipped. */
    public static List<JSONObject> parseBlocks(JSONObject config, ArrayList blockIds) {
        List<JSONObject> blocks = new ArrayList<>();
        JSONObject all = config.optJSONObject("blocks");
        // A configuration without "blocks", or a null id list, yields an empty list rather than
        // null.
        if (all != null && blockIds != null) {
            for (Object id : blockIds) {
                JSONObject block = all.optJSONObject(String.valueOf(id));
                if (block != null) {
                    blocks.add(block);
                }
            }
        }
        return blocks;
    }

    public static void applyBlocks(PageConfig page, List<JSONObject> blocks) {
        page.blocks = blocks;
    }
}

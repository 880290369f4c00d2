/*
 * Plain holder of the configuration's parts; every field is public and stays null when the reply
 * lacks it.
 */
package io.swagger.client.model;

import com.google.gson.JsonObject;

import models.CurrencyGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of GET /api/initialData: the app's configuration. It is stored as JSON under
 * "initialDataJson", where StoreSettings reads integrations, storeCurrency and currencyGroups.
 */
public class InitialDataConfigDto {
    /**
     * StoreSettings.getStoreCurrency reads this key back from the stored JSON, with empty text in
     * its place when it is absent.
     */
    public String storeCurrency;
    public List<CurrencyGroup> currencyGroups;
    /** Integration name to its settings. */
    public JsonObject integrations;
    public List<CategoryDto> categories;
    /** Block id to the block's settings; homeBlockIds are the blocks the home page shows, in order. */
    public JsonObject blocks;
    public ArrayList<String> homeBlockIds;
}

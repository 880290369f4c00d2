package models;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The country defaults of the multi-currency settings as Gson reads them.
 */
public class CountryDefaultListType extends TypeToken<ArrayList<CountryDefault>> {
}

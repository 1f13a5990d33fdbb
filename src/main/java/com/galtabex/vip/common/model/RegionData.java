package com.galtabex.vip.common.model;

import android.content.Context;

import com.galtabex.vip.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The provinces, cities and areas for the region pickers, read from res/raw/region.txt: one
 * "code name" per line, a province (code ending in 0000) followed by its cities (ending in 00),
 * each followed by its areas. The pickers get
 * every province at once and a province's cities and areas once {@link #loadCities} has run for it.
 */
public class RegionData {

    private final ArrayList<String> provinces = new ArrayList<>();
    private final ArrayList<String> provinceCodes = new ArrayList<>();
    /** Per province: the cities shown so far (empty until loaded) and all of its "code name" lines. */
    private final ArrayList<ArrayList<String>> cities = new ArrayList<>();
    private final ArrayList<ArrayList<String[]>> cityRows = new ArrayList<>();
    private final ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();
    private final ArrayList<ArrayList<ArrayList<String[]>>> areaRows = new ArrayList<>();

    public RegionData(Context context) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.region), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Split at the first space only, so names may contain spaces; lines without a
                // space, blank ones too, are skipped.
                String[] row = line.trim().split(" ", 2);
                if (row.length < 2) {
                    continue;
                }
                // Checked before "00", as every province code also ends in "00". For example
                // 120000 starts a province, 120100 a city in it, 120101 an area of that city.
                if (row[0].endsWith("0000")) {
                    provinceCodes.add(row[0]);
                    provinces.add(row[1]);
                    cities.add(new ArrayList<String>());
                    cityRows.add(new ArrayList<String[]>());
                    areas.add(new ArrayList<ArrayList<String>>());
                    areaRows.add(new ArrayList<ArrayList<String[]>>());
                } else if (row[0].endsWith("00")) {
                    // The file must start with a province; a city before any province throws
                    // IndexOutOfBoundsException.
                    cityRows.get(cityRows.size() - 1).add(row);
                    areaRows.get(areaRows.size() - 1).add(new ArrayList<String[]>());
                } else {
                    // An area goes to the last city read; an area before any city of its province
                    // throws.
                    ArrayList<ArrayList<String[]>> cityAreas = areaRows.get(areaRows.size() - 1);
                    cityAreas.get(cityAreas.size() - 1).add(row);
                }
            }
        } catch (IOException e) {
            // A read failure becomes unchecked, as the pickers cannot run without the data.
            throw new IllegalStateException(e);
        }
    }

    /** Fills the province's city list, which the picker reads for its second wheel. */
    public void loadCities(int province) {
        ArrayList<String> names = cities.get(province);
        // Fills the lists once; a province without cities finds nothing to add on each call.
        if (names.isEmpty()) {
            for (String[] row : cityRows.get(province)) {
                names.add(row[1]);
            }
            for (ArrayList<String[]> rows : areaRows.get(province)) {
                ArrayList<String> areaNames = new ArrayList<>();
                for (String[] row : rows) {
                    areaNames.add(row[1]);
                }
                // One area list per city, in the order of the cities.
                areas.get(province).add(areaNames);
            }
        }
    }

    public ArrayList<String> getProvinces() {
        return provinces;
    }

    /**
     * One list per province; empty for the provinces not yet loaded.
     */
    public ArrayList<ArrayList<String>> getCities() {
        return cities;
    }

    public ArrayList<ArrayList<ArrayList<String>>> getAreas() {
        return areas;
    }

    public String getProvinceCode(int province) {
        return provinceCodes.get(province);
    }

    /** The index of the province with this code, 0 when there is none. */
    public int indexOfProvince(String provinceCode) {
        // An unknown code gives -1 from indexOf, which becomes 0, the first province.
        return Math.max(0, provinceCodes.indexOf(provinceCode));
    }

    /** The index of the city with this code in its province, 0 when there is none. */
    public int indexOfCity(int province, String cityCode) {
        return indexOf(cityRows.get(province), cityCode);
    }

    /**
     * The index of the area with this code in its city, 0 when there is none.
     */
    public int indexOfArea(int province, int city, String areaCode) {
        return indexOf(areaRows.get(province).get(city), areaCode);
    }

    private static int indexOf(ArrayList<String[]> rows, String code) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i)[0].equals(code)) {
                return i;
            }
        }
        // An unknown code picks the first entry, not -1.
        return 0;
    }

    /** The province, city and area codes of the picked items; no area code for a city without areas. */
    public String[] getCodes(int province, int city, int area) {
        // The city index must be in range; an area index past the city's areas gives a null area
        // code.
        return new String[]{provinceCodes.get(province), cityRows.get(province).get(city)[0], area(province, city, area, 0)};
    }

    public String[] getNames(int province, int city, int area) {
        return new String[]{provinces.get(province), cityRows.get(province).get(city)[1], area(province, city, area, 1)};
    }

    private String area(int province, int city, int area, int field) {
        ArrayList<String[]> rows = areaRows.get(province).get(city);
        // For example a city without areas, asked for area 0, gives null.
        return area < rows.size() ? rows.get(area)[field] : null;
    }

    /** The province and city names to show, the name once when a city is named like its province. */
    public String getLocationName(int province, int city, int area) {
        String provinceName = provinces.get(province);
        String cityName = cityRows.get(province).get(city)[1];
        // For example a province and city both named the same give that name once; otherwise
        // "province city".
        return provinceName.equals(cityName) ? provinceName : provinceName + " " + cityName;
    }
}

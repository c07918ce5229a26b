/*
 * Holds the app_set_id feature constant, singly and wrapped in a one-element array.
 */
package app.model.parcel;

import app.feature.NamedFeature;

public final class AppSetIdConstants {
    public static final NamedFeature APP_SET_ID = new NamedFeature("app_set_id", 1L);
    public static final NamedFeature[] APP_SET_ID_ARRAY = {APP_SET_ID};
}

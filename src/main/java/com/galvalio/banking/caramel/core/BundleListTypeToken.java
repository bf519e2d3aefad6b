/*
 * Captures the type ArrayList of Bundle so Gson can parse bundle lists.
 */
package com.galvalio.banking.caramel.core;

import com.galvalio.banking.caramel.core.model.Bundle;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class BundleListTypeToken extends TypeToken<ArrayList<Bundle>> {
}

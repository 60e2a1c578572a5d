/*
 * Abstract DownloadDao base whose getRequiredConverters reports no type converters needed.
 */
package app.download;

import java.util.Collections;
import java.util.List;

public abstract class BaseDownloadDao implements DownloadDao {

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

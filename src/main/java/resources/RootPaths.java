/*
 * Resolves the provider declared under an authority, walks its path XML, turns each recognized tag
 * into a base directory, appends the optional path and stores the canonical result under the
 * entry's name. The roots map is filled only by forAuthority and is meant to be read afterwards.
 * isUnderRoot is static and string-based, so it gives a correct containment answer only when both
 * arguments are canonical paths, as the stored roots are.
 */
package resources;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * FileProvider's path strategy under another name (the library keeps it private): the roots one
 * FileProvider authority serves, each name with its directory, read from the provider's
 * android.support.FILE_PROVIDER_PATHS meta-data as FileProvider reads them.
 */
public class RootPaths {
    public final String authority;
    /**
     * Keys are the name attributes and values are canonical Files; a repeated name replaces the
     * earlier entry.
     */
    public final HashMap roots = new HashMap();

    public RootPaths(String authority) {
        this.authority = authority;
    }

    /**
     * The roots of the FileProvider declared in the manifest under the authority.
     */
    public static RootPaths forAuthority(Context context, String authority) {
        RootPaths paths = new RootPaths(authority);
        // Without GET_META_DATA the returned info carries no meta-data, so loadXmlMetaData below
        // would find nothing.
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null) {
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        }
        XmlResourceParser in = info.loadXmlMetaData(context.getPackageManager(), "android.support.FILE_PROVIDER_PATHS");
        if (in == null) {
            throw new IllegalArgumentException("Missing android.support.FILE_PROVIDER_PATHS meta-data");
        }
        try {
            int type;
            // Only start tags are examined; the enclosing paths element matches no branch, so it
            // leaves target null and is skipped.
            while ((type = in.next()) != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = in.getName();
                String name = in.getAttributeValue(null, "name");
                String path = in.getAttributeValue(null, "path");
                File target = null;
                if ("root-path".equals(tag)) {
                    target = new File("/");
                } else if ("files-path".equals(tag)) {
                    target = context.getFilesDir();
                } else if ("cache-path".equals(tag)) {
                    target = context.getCacheDir();
                } else if ("external-path".equals(tag)) {
                    target = Environment.getExternalStorageDirectory();
                } else if ("external-files-path".equals(tag)) {
                    // An empty array or a null first entry leaves target null, so the entry is
                    // silently dropped.
                    File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
                    target = dirs.length > 0 ? dirs[0] : null;
                } else if ("external-cache-path".equals(tag)) {
                    File[] dirs = ContextCompat.getExternalCacheDirs(context);
                    target = dirs.length > 0 ? dirs[0] : null;
                } else if ("external-media-path".equals(tag)) {
                    File[] dirs = context.getExternalMediaDirs();
                    target = dirs.length > 0 ? dirs[0] : null;
                }
                if (target != null) {
                    // The name is checked only for recognized tags; unknown tags pass through
                    // without one.
                    if (name == null || name.isEmpty()) {
                        throw new IllegalArgumentException("Name must not be empty");
                    }
                    // For example, files-path with path "images" stores filesDir/images;
                    // getCanonicalFile resolves ".." and symlinks and may throw IOException.
                    paths.roots.put(name, (path != null ? new File(target, path) : target).getCanonicalFile());
                }
            }
        } catch (IOException | XmlPullParserException e) {
            throw new IllegalArgumentException("Failed to parse android.support.FILE_PROVIDER_PATHS meta-data", e);
        } finally {
            // Runs on success and on every throw, including the empty-name check.
            in.close();
        }
        return paths;
    }

    /**
     * Whether the path is the root itself or lies under it (trailing slashes aside).
     */
    public static boolean isUnderRoot(String path, String rootPath) {
        // Only one trailing slash is trimmed. A root of "/" becomes "", so every absolute path
        // passes, and the appended '/' keeps "/data/filesX" from matching "/data/files".
        String file = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        String root = rootPath.endsWith("/") ? rootPath.substring(0, rootPath.length() - 1) : rootPath;
        return file.equals(root) || file.startsWith(root + '/');
    }
}

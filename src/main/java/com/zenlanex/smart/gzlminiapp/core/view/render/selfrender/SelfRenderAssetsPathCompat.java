package com.zenlanex.smart.gzlminiapp.core.view.render.selfrender;

import java.io.File;

final class SelfRenderAssetsPathCompat {
    private static final String FILE_SCHEME_PREFIX = "file://";

    private SelfRenderAssetsPathCompat() {
    }

    public static boolean isAbsoluteLocalPath(String path) {
        return path != null
            && path.length() > 0
            && !path.startsWith(FILE_SCHEME_PREFIX)
            && new File(path).isAbsolute()
            && !isPackageRootRelativeUrl(path);
    }

    public static boolean isPackageRootRelativeUrl(String url) {
        return url != null
            && url.length() > 0
            && url.startsWith("/")
            && url.indexOf("://") < 0;
    }

    public static String rewriteAssetUrl(String url, String assetsRootPath) {
        if (!isPackageRootRelativeUrl(url)) {
            return url;
        }
        if (assetsRootPath != null && !assetsRootPath.trim().isEmpty()) {
            File assetFile = new File(assetsRootPath, url.substring(1));
            if (assetFile.isFile()) {
                return FILE_SCHEME_PREFIX + assetFile.getAbsolutePath();
            }
        }
        File absoluteAssetFile = new File(url);
        if (absoluteAssetFile.isFile()) {
            return FILE_SCHEME_PREFIX + absoluteAssetFile.getAbsolutePath();
        }
        return url;
    }
}

package unnamed;

import android.content.res.AssetManager;
import android.support.annotation.NonNull;

import java.io.IOException;

/**
 * Opens one asset through a subclass's hooks and closes it again.
 */
public abstract class AssetLoader {
    private final AssetManager assetManager;
    private final String path;
    private Object resource;

    public AssetLoader(AssetManager assetManager, String path) {
        this.assetManager = assetManager;
        this.path = path;
    }

    /**
     * Opens the asset; it stays open until close.
     */
    public Object load() throws IOException {
        resource = open(assetManager, path);
        return resource;
    }

    /**
     * Closes what load opened; nothing happens when nothing is open.
     */
    public void close() throws IOException {
        if (resource == null) {
            return;
        }
        try {
            closeResource(resource);
        } finally {
            resource = null;
        }
    }

    protected abstract Object open(AssetManager assetManager, String path) throws IOException;

    protected abstract void closeResource(Object resource) throws IOException;

    @NonNull
    public abstract Class<?> getResultType();
}

package unnamed;

import android.content.res.AssetManager;
import android.support.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

/**
 * Asset loader whose result is an InputStream; opening and closing go through overridable hooks.
 */
public class StreamAssetLoader extends AssetLoader {
    @Override
    protected Object open(AssetManager assetManager, String path) throws IOException {
        return openStream(assetManager, path);
    }

    @Override
    protected void closeResource(Object resource) throws IOException {
        // The resource is assumed to be the stream returned by open.
        closeStream((InputStream) resource);
    }

    public StreamAssetLoader(AssetManager assetManager, String path) {
        super(assetManager, path);
    }

    protected InputStream openStream(AssetManager assetManager, String path) throws IOException {
        return assetManager.open(path);
    }

    protected void closeStream(final InputStream is) throws IOException {
        is.close();
    }

    @Override
    @NonNull
    public Class<InputStream> getResultType() {
        return InputStream.class;
    }
}

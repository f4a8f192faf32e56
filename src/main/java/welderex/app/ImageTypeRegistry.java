/*
 * Holds four collaborators supplied by the caller, each kept in a final field set once by the
 * constructor: a list of image header parsers, a UriQuery, an ObjectStore and a content resolver.
 */
package welderex.app;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

public final class ImageTypeRegistry {

    public final UriQuery parserRegistry;



    public final ObjectStore typeLoader;


    public final List<ImageHeaderParser> parsers;

    public final ContentResolver resolver;

    static {
        new FileService();
    }

    /**
     * The list is stored as the same object the caller passed in, so later changes to it by the
     * caller show through parsers.
     */
    public ImageTypeRegistry(ArrayList arrayList, UriQuery imageHeaderParserRegistry, ObjectStore arrayPool, ContentResolver contentResolver) {
        this.parserRegistry = imageHeaderParserRegistry;
        this.typeLoader = arrayPool;
        this.resolver = contentResolver;
        this.parsers = arrayList;
    }
}

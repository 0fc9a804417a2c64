/*
 * Stores map records in a key-value database named "maps" and turns them into bitmaps. The
 * constructor seeds the database from a bundled JSON asset when it is empty. storeAllMaps replaces
 * every record and broadcasts a change notice. Images are found by each record's "tile" name:
 * first in the app's private maps directory, then among the bundled assets, and finally the
 * packaged default drawable is used.
 */
package com.ixlalor.esof.maps;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixlalor.esof.R;
import com.ixlalor.esof.utils.JsonList;
import com.ixlalor.esof.utils.JsonRecord;
import com.ixlalor.esof.utils.KeyValueDb;
import com.ixlalor.esof.utils.Logger;
import com.ixlalor.esof.utils.StreamUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MapModel {
    Context context;
    KeyValueDb database;
    
    static int counter = 0;
    
    public MapModel(Context context) {
        this.context = context;
        this.database = KeyValueDb.open(context, "maps");

        // Seeding only an empty database keeps stored maps across restarts; if installBuiltins
        // fails, the database stays empty and the next construction tries again.
        if (database.count() == 0) {
            installBuiltins();
        }
    }

    public JsonRecord getMap(String id) {
        return database.getRecord(id);
    }

    public Boolean loadFromCloud() {
        Logger.info("MapModel", "loadFromCloud");
        return false;
    }

    protected String getMapFilePath(JsonRecord map) {
        String mapsDir = context.getDir("maps", Context.MODE_PRIVATE).toString();
        // For example, a tile of "a.png" resolves to a.png inside the private "maps" directory,
        // which getDir creates if absent.
        return mapsDir + "/" + map.getString("tile");
    }

    public void storeAllMaps(List maps) {
        // Clearing first means any map missing from the new list is dropped rather than kept.
        this.database.clear();
        for (Object o : maps) {
            JsonRecord map = (JsonRecord) o;
            // Records with a blank id are logged and skipped, so they never reach the database.
            if (map.getString("id").trim().equals("")) {
                Logger.error("MapModel", "storeAllMaps: invalid map from the cloud");
                continue;
            }

            this.database.put(map);
        }

        // Sent once, after all records are stored, under an action made of the package name plus
        // ".MapModel.CHANGED".
        context.sendBroadcast(
                new Intent(context.getPackageName() + ".MapModel.CHANGED"));
    }
    
    /**
     * @return map image as a stream, or null if not available
     */
    protected InputStream openMapImageStream(JsonRecord map) {
    	InputStream stream;
    	
        String filePath = getMapFilePath(map);
    	try {
            File file = new File(filePath);
            // A downloaded file takes precedence over the bundled asset of the same tile name;
            // errors here fall through to the asset lookup.
            if (file.exists()) {
            	Logger.info("MapModel", "getMapImageStream: Return downloaded image");
                stream = new BufferedInputStream(new FileInputStream(file));
                return stream;
            }
        }
        catch (Throwable t) {
        	Logger.error("MapModel", "getMapImageStream: " + t.toString());
        }

        String assetPath = "maps/" + map.getString("tile");
        try {
        	stream = this.context.getAssets().open(assetPath);
        	Logger.info("MapModel", "getMapImageStream: Return asset image");
            return new BufferedInputStream(stream);
        }
        catch (Throwable t) {
        	Logger.error("MapModel", "getMapImageStream: " + t.toString());
        }

        // Reached only when neither the file nor the asset could be opened.
        return null;
    }

    public String getMapName(String id) {
        // Uses "Map" when the record has no name.
        return getMap(id).getString("name", "Map");
    }

    protected void installBuiltins() {
    	Logger.info("MapModel", "installBuiltins");
    	String json;
    	try {
    		InputStream inStream = this.context.getAssets().open("maps/builtin-map.json", AssetManager.ACCESS_BUFFER);
    		json = StreamUtils.readStream(inStream);
    	} catch (Throwable t) {
    		Logger.error("MapModel", "installBuiltins: Exception: " + t.toString());
    		return;
    	}
    	JsonList builtinMaps = new JsonList(json); 
    	
    	List maps = new ArrayList(); 
    	for (int i = 0; i < builtinMaps.length(); i++) {
    		JsonRecord map = builtinMaps.getObject(i);
    		
    		Logger.info("MapModel", "installBuiltins: Installing " + map.getString("id"));
    		
    		maps.add(map);
    	}
    	
        // Goes through storeAllMaps, so built-in records get the same blank-id filtering and
        // change broadcast.
        storeAllMaps(maps);
    }

    /**
     * Loads the map image, falling back to the default map drawable.
     */
    public Bitmap loadMapImage(JsonRecord map) {
        Bitmap bitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The RGB_565 option is passed only to the fallback drawable decodes below; the first
        // decode of the stream uses default options.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        InputStream stream = openMapImageStream(map);
        
        try {
            bitmap = BitmapFactory.decodeStream(stream);
            
            // A stream that cannot be decoded leaves the result null, which selects the default
            // drawable.
            if (bitmap == null) {
                // Try default
                bitmap = BitmapFactory.decodeResource(
                        this.context.getResources(), R.drawable.map, options);                
            }
        } catch (Throwable t) {
            // Fall back to the default map image
            Logger.error("MapModel", "loadMapImage: Failed to load map image: " + t);
            bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.map, options);
        } finally {
            // The stream is closed on every path, including after a decode failure.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) { }
            }
        }
        
        return bitmap;
    }

    public JsonRecord getRootMap() {
        return getMap("root");
    }

    public List getSubmaps(String id) {
        JsonRecord map = getMap(id);
        // Returns the "submaps" list of the record with this id; MapTouchListener walks it for hit
        // testing.
        return map.getList("submaps");
    }
}

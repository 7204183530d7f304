/*
 * Static helpers that write a skin bitmap to shared external storage, plus a process-wide
 * key-to-Bitmap map from which DetailActivity takes the skin it shows. saveToGallery writes a PNG
 * into a folder named after the app's package and asks the media scanner to index it.
 * saveToMineCraft replaces the game's custom.png, then rewrites options.txt so two skin-type
 * entries name the standard or the slim custom model. Both return false rather than throwing when
 * a file can't be opened or written.
 */
package com.sydetra.seededitor3d.Pojo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.sydetra.seededitor3d.utils.SkinRender;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class Const {
    /**
     * Static, so every caller shares the same entries for the life of the process; a key with no
     * entry gives null.
     */
    public static HashMap<String, Bitmap> map = new HashMap<>();

    /**
     * Writes <external storage>/<package name>/<random>.png, so random is the base name; an
     * existing file with that name is overwritten because FileOutputStream truncates it.
     */
    public static boolean saveToGallery(Context context, Bitmap bitmap, String random) {
        String packageName = context.getPackageName();
        String completeFileName = random + ".png";
        String root = String.valueOf(Environment.getExternalStorageDirectory());
        File saveFolder = new File(root + "/" + packageName + "/");

        try {
            if (!saveFolder.exists()) {
                // The result of mkdirs is ignored; if the folder still can't be made, the
                // FileOutputStream below throws FileNotFoundException and the method returns
                // false.
                saveFolder.mkdirs();
            }

            OutputStream fOutputStream = new FileOutputStream(new File(
                    saveFolder, completeFileName));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOutputStream);

            try {
                fOutputStream.close();
                // The scan broadcast lets gallery apps list the new file without waiting for a
                // full media rescan.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(saveFolder, completeFileName))));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns true only after both custom.png and options.txt have been written.
     */
    public static boolean saveToMineCraft(Context context, Bitmap bitmap) {
        try {
            String root = String.valueOf(Environment.getExternalStorageDirectory());
            File gameFolder = new File(root + "/games/com.mojang/minecraftpe");
            if (gameFolder.isDirectory()) {
                String[] children = gameFolder.list();
                if (children != null) {
                    for (int i = 0; i < children.length; ++i) {
                        // Case-insensitive, so a file named e.g. Custom.PNG is removed too.
                        if (children[i].equalsIgnoreCase("custom.png")) {
                            new File(gameFolder, children[i]).delete();
                        }
                    }
                }
            }

            String saveFolder = gameFolder.getPath();
            File minecraftOptionsFile = new File(gameFolder, "options.txt");

            OutputStream outputStream = new FileOutputStream(saveFolder + "/custom.png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
            List<String> linesList = new ArrayList<>();
            StringBuilder text = new StringBuilder();

            // options.txt must already exist; if it doesn't, custom.png has been written but the
            // method returns false and no option changes.
            InputStream is = new FileInputStream(minecraftOptionsFile);
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
                linesList.add(line);
            }

            br.close();
            is.close();
            String out = "";
            int index = -1;
            // If several lines contain the key, the last one found wins, and its position comes
            // from indexOf, i.e. the first line equal to it.
            for (String str : linesList) {
                Log.i("mc", str);
                if (str.contains("game_skintypefull:")) {
                    index = linesList.indexOf(str);
                    // A bitmap that SkinRender.isSteveSkin accepts gives Standard_Custom; any
                    // other gives Standard_CustomSlim.
                    if (SkinRender.isSteveSkin(bitmap)) {
                        out = "game_skintypefull:Standard_Custom";

                    } else {
                        out = "game_skintypefull:Standard_CustomSlim";
                    }
                }
            }
            // Replaced in place so the file keeps its line order; when no line has the key,
            // nothing is added.
            if (index != -1) {
                linesList.remove(index);

                linesList.add(index, out);
            }
            out = "";
            index = -1;
            for (String str : linesList) {
                if (str.contains("game_lastcustomskinnew:")) {
                    index = linesList.indexOf(str);
                    if (SkinRender.isSteveSkin(bitmap)) {
                        out = "game_lastcustomskinnew:Standard_Custom";
                    } else {
                        out = "game_lastcustomskinnew:Standard_CustomSlim";
                    }
                }
            }
            if (index != -1) {
                linesList.remove(index);
                linesList.add(index, out);
            }
            FileOutputStream optionsOutputStream = new FileOutputStream(minecraftOptionsFile);
            PrintWriter writer = new PrintWriter(optionsOutputStream);
            for (String str : linesList) {
                writer.println(str);
            }
            writer.flush();
            writer.close();
            optionsOutputStream.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}

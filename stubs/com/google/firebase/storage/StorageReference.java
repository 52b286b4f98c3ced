// Stand-in for com.google.firebase.storage.StorageReference (firebase-storage): the storage server
// is not served here. An object is a file in the bucket folder; its download URL is the file's Uri.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {

    private final File mFile;

    StorageReference(File file) {
        mFile = file;
    }

    public StorageReference child(String path) {
        return new StorageReference(new File(mFile, path));
    }

    /** Copies the bytes behind the Uri into this object (the real one returns an UploadTask). */
    public Task<Void> putFile(Uri uri) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        mFile.getParentFile().mkdirs();
        try (InputStream in = FirebaseApp.getInstance().getApplicationContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(mFile)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            source.setResult(null);
        } catch (IOException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    public Task<Uri> getDownloadUrl() {
        TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
        if (mFile.isFile()) {
            source.setResult(Uri.fromFile(mFile));
        } else {
            source.setException(new FileNotFoundException("Object does not exist at location."));
        }
        return source.getTask();
    }
}

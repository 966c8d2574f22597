package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 * Stands in for Firebase Remote Config: fetchAndActivate reads key=value lines from the file
 * named by the system property remoteconfig.file instead of the server.
 */
public class FirebaseRemoteConfig {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig instance;
    private Properties active = new Properties();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // Ignores the settings, unlike Firebase, which applies them.
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        String file = System.getProperty("remoteconfig.file");
        try {
            if (file == null) {
                throw new IOException("system property remoteconfig.file is not set");
            }
            Properties fetched = new Properties();
            try (Reader reader = Files.newBufferedReader(Paths.get(file))) {
                fetched.load(reader);
            }
            active = fetched;
            // Always yields true on success, where Firebase gives false if the fetched values were
            // already active; the task is complete on return.
            source.setResult(true);
        } catch (IOException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    public boolean getBoolean(String key) {
        return TRUE.matcher(getString(key)).matches();
    }

    public String getString(String key) {
        return active.getProperty(key, "");
    }
}

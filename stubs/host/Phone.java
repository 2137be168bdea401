/*
 * Stand-in for the rest of the phone that the start command and the tests need, and the one place that installs
 * the device stand-ins: install() mounts the cameras (PhoneCamera, a shadow that robolectric.properties names),
 * registers the media store (MediaStoreProvider) and lets Robolectric's MediaPlayer play the media the app plays.
 * Its shadow plays a source only when told the source's length: each WAV the app hands it by file descriptor (the
 * QR scanner's beep, a raw resource) is told the length that the WAV's own header gives. parceled() hands an Intent
 * on as the system does between activities.
 */
package host;

import android.content.Intent;
import android.os.Parcel;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Phone {
    private Phone() {
    }

    public static void install() {
        PhoneCamera.install();
        MediaStoreProvider.install();
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            String source = fd + "@" + offset;
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(wavMillis(fd, offset), 0));
            return source;
        });
    }

    /** The length of the WAV at offset: its data chunk's size over its bytes per second (a plain 44-byte header). */
    private static int wavMillis(FileDescriptor fd, long offset) {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        try {
            new FileInputStream(fd).getChannel().read(header, offset);
        } catch (IOException e) {
            throw new IllegalArgumentException("media not readable", e);
        }
        if (header.getInt(0) != 0x46464952 || header.getInt(36) != 0x61746164) { // "RIFF", "data"
            throw new IllegalArgumentException("not a plain WAV");
        }
        return (int) (header.getInt(40) * 1000L / header.getInt(28));
    }

    /** The Intent as another activity gets it on a phone: written to a Parcel and read back (Robolectric hands over the same objects). */
    public static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }
}

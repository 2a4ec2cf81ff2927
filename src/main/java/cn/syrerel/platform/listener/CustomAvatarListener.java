package cn.syrerel.platform.listener;

/**
 * The game's listener for custom avatar uploads and downloads.
 */
public interface CustomAvatarListener {
    /**
     * @param result 1 success, 2 failure
     * @param path the server's file name of the stored avatar (see
     *        Platform.getAvatarImagePathWithName); null on failure
     */
    void onAvatarUploadResult(int result, String path);

    /**
     * @param result 1 success, 2 failure
     * @param path the local file the avatar was saved to; null on failure
     */
    void onAvatarDownloadResult(int result, String path);
}

package ad.ui.common.base.tools;

/** The feed's width settings: the width (dp) and its cap. */
public class ResponseBody {
    private final int targetPath;
    private final int maxPath;

    public ResponseBody(int targetPath, int maxPath) {
        this.targetPath = targetPath;
        this.maxPath = maxPath;
    }

    public int getTargetPath() {
        return targetPath;
    }

    public int getMaxPath() {
        return maxPath;
    }
}

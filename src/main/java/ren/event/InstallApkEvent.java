/*
 * Event carrying the file path of a downloaded installer package.
 */
package ren.event;

import lombok.Data;

/**
 * 表示新版本安装包下载完成; name is the saved apk's path
 */
@Data
public class InstallApkEvent {

    public String name;

    public InstallApkEvent(String name) {
        this.name = name;
    }
}

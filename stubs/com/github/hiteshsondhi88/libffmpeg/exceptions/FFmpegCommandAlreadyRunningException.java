// Stand-in for FFmpegAndroid's exception; the stand-in FFmpeg queues commands, so it is never thrown.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegCommandAlreadyRunningException extends Exception {
}

// Stand-in for FFmpegAndroid's exception; the stand-in FFmpeg throws it when a command is given while another runs.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegCommandAlreadyRunningException extends Exception {
}

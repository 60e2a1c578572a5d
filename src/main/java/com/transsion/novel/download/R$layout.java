package com.transsion.novel.download;

/**
 * Layout ids for this module, non-final and read at run time.
 */
public final class R$layout {
    public static int activity_novel_download = 2131558451;
    public static int dialog_novel_delete = 2131558591;
    public static int fragment_download_series = 2131558655;
    public static int fragment_novel_download = 2131558670;
    /**
     * References must use this exact spelling, proivder_comic_item.
     */
    public static int proivder_comic_item = 2131559056;
    public static int provider_download_title = 2131559057;
    public static int provider_downloading_more = 2131559058;
    public static int provider_no_content = 2131559059;
    public static int provider_novel_downloaded = 2131559060;
    public static int provider_novel_downloading = 2131559061;

    private R$layout() {
    }
}

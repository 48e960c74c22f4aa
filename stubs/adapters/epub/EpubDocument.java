package epub;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Stand-in for the page renderer's EPUB document, which can't be had: a plain reader of an EPUB
 * file (a zip) that finds the package file, its title and reading order, and takes each chapter's
 * title and paragraphs as plain text. Styles, images and fixed-layout pages are not rendered.
 */
public class EpubDocument {

    private String title = "";
    private boolean fixedLayout;
    private final List<String> chapterTitles = new ArrayList<>();
    private final List<List<String>> chapterParagraphs = new ArrayList<>();

    /** Reads the book; an unreadable file or one without chapters raises IOException. */
    public void open(File file) throws IOException {
        try (ZipFile zip = new ZipFile(file)) {
            String container = read(zip, "META-INF/container.xml");
            String opfPath = first(container, "full-path=\"([^\"]+)\"");
            String opf = read(zip, opfPath);
            String base = opfPath.contains("/") ? opfPath.substring(0, opfPath.lastIndexOf('/') + 1) : "";
            title = strip(first(opf, "<dc:title[^>]*>(.*?)</dc:title>"));
            fixedLayout = opf.contains("pre-paginated");
            Map<String, String> hrefs = new LinkedHashMap<>();
            Matcher item = Pattern.compile("<item\\b[^>]*>").matcher(opf);
            while (item.find()) {
                hrefs.put(first(item.group(), "id=\"([^\"]+)\""), first(item.group(), "href=\"([^\"]+)\""));
            }
            Matcher ref = Pattern.compile("<itemref\\b[^>]*idref=\"([^\"]+)\"").matcher(opf);
            while (ref.find()) {
                String xhtml = read(zip, base + hrefs.get(ref.group(1)));
                List<String> paragraphs = new ArrayList<>();
                Matcher p = Pattern.compile("<p\\b[^>]*>(.*?)</p>", Pattern.DOTALL).matcher(xhtml);
                while (p.find()) {
                    paragraphs.add(strip(p.group(1)));
                }
                chapterTitles.add(strip(first(xhtml, "<h1[^>]*>(.*?)</h1>")));
                chapterParagraphs.add(paragraphs);
            }
        }
        if (chapterTitles.isEmpty()) {
            throw new IOException("No chapters in " + file.getName());
        }
    }

    public String getTitle() {
        return title;
    }

    public boolean isFixedLayout() {
        return fixedLayout;
    }

    public List<String> getChapterTitles() {
        return chapterTitles;
    }

    public List<String> getParagraphs(int chapter) {
        return chapterParagraphs.get(chapter);
    }

    private static String read(ZipFile zip, String name) throws IOException {
        ZipEntry entry = zip.getEntry(name);
        if (entry == null) {
            throw new IOException("Missing " + name);
        }
        return new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String first(String text, String regex) {
        Matcher matcher = Pattern.compile(regex, Pattern.DOTALL).matcher(text);
        return matcher.find() ? matcher.group(1) : "";
    }

    private static String strip(String html) {
        return html.replaceAll("<[^>]+>", "").replaceAll("\\s+", " ").trim();
    }
}

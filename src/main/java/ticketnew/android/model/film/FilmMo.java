/*
 * Serializable film record with scalar details plus lists of languages, certificates, versions,
 * genres, merged entries, trailers and tags. langGroups buckets the merged entries for display: it
 * keys them by language alone, or by language and certificate when the certificates differ. clone
 * builds a field-by-field copy that shares its list objects with the original.
 */
package ticketnew.android.model.film;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilmMo implements Serializable {
    public String id;
    public String type;
    public String certificate;
    public int duration;
    public String language;
    public String displayName;
    public String poster;
    public String bigPoster;
    public long releaseDate;
    public String version;
    public String synopsis; //剧情简介
    public String casts;
    public String director;
    public String musicDirector; //配乐
    public String producer;
    public String trailerUrl;
    public int scheduleCount;
    public boolean willWatch;

    public List<String> languages;
    public List<String> certificates;
    public List<String> versions;
    public List<String> genres;
    public List<FilmMergeMo> mergeFields;
    public List<TrailerMo> trailers;
    public List<TagsMo> tags;

    /**
     * Makes two passes over mergeFields: the first collects the distinct certificates, and the
     * second groups entries under a key. Example: (Tamil, U), (Tamil, U), (Hindi, UA) hold two
     * certificates, so the keys are "Tamil / U" with two entries and "Hindi / UA" with one; had
     * all been U, the keys would be "Tamil" and "Hindi". An empty list gives an empty map, and
     * being a HashMap, the result keeps no key order.
     */
    public Map<String, List<FilmMergeMo>> langGroups() {
        List<String> distinctCertificates = new ArrayList<>();
        for (FilmMergeMo filmMergeMo : mergeFields) {
            if (!distinctCertificates.contains(filmMergeMo.certificate)) {
                distinctCertificates.add(filmMergeMo.certificate);
            }
        }
        boolean multipleCertificates = distinctCertificates.size() > 1;
        Map<String, List<FilmMergeMo>> dataList = new HashMap<>();
        for (FilmMergeMo filmMergeMo : mergeFields) {
            String key = multipleCertificates ? (filmMergeMo.language + " / " + filmMergeMo.certificate) : filmMergeMo.language;
            if (dataList.containsKey(key)) {
                dataList.get(key).add(filmMergeMo);
            } else {
                List<FilmMergeMo> list = new ArrayList<>();
                list.add(filmMergeMo);
                dataList.put(key, list);
            }
        }
        return dataList;
    }

    @Override
    public FilmMo clone() {
        FilmMo filmMo = new FilmMo();
        filmMo.certificate = this.certificate;
        filmMo.director = this.director;
        filmMo.id = this.id;
        filmMo.type = this.type;
        filmMo.duration = this.duration;
        filmMo.id = this.id;
        filmMo.language = this.language;
        filmMo.displayName = this.displayName;
        filmMo.poster = this.poster;
        filmMo.bigPoster = this.bigPoster;
        filmMo.version = this.version;
        filmMo.musicDirector = this.musicDirector;
        filmMo.producer = this.producer;
        filmMo.releaseDate = this.releaseDate;
        filmMo.casts = this.casts;
        filmMo.synopsis = this.synopsis;
        filmMo.trailerUrl = this.trailerUrl;
        filmMo.scheduleCount = this.scheduleCount;
        filmMo.willWatch = this.willWatch;

        filmMo.languages = this.languages;
        filmMo.certificates = this.certificates;
        filmMo.versions = this.versions;
        filmMo.genres = this.genres;
        filmMo.mergeFields = this.mergeFields;
        filmMo.trailers = this.trailers;
        filmMo.tags = this.tags;
        return filmMo;
    }

}

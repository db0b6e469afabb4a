package app.util;

import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.collage.geometry.PointFactory;
import app.collage.model.ShapeGeometry;
import app.collage.model.TemplateItem;
import app.filter.FilterFactory;
import com.google.android.gms.dynamic.IObjectWrapper;

import e.d.b.a.f.a.hn1;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

public class AppUtils {

    /**
     * Somma i primi tre valori e divide per il quarto.
     */
    public static double ratio(double first, double second, double third, double two) {
        // The divisor is not checked: zero gives Infinity or NaN, not an exception. Example: (1 +
        // 2 + 3) / 2 = 3.0.
        return (first + second + third) / two;
    }

    /**
     * Sottrae l'offset, moltiplica per il fattore e somma l'ultimo valore.
     */
    public static float scaleOffset(float v, float offset, float worldWidth, float width) {
        // Example: v = 5, offset = 2, worldWidth = 3, width = 1 gives (5 - 2) * 3 + 1 = 10.
        return (v - offset) * worldWidth + width;
    }

    /**
     * Registra l'errore e crea una RemoteException.
     */
    public static RemoteException remoteError(String message, Throwable cause) {
        p.u.a.c(message, cause);
        // The exception is only returned, not thrown, so callers must throw it themselves; the
        // cause is only logged.
        return new RemoteException();
    }

    /**
     * Aggiunge quattro punti alla lista e costruisce uno ShapeGeometry.
     */
    public static ShapeGeometry buildLayer(int x1, int y1, ArrayList points,
            int x2, int y2, int x3, int y3, int x4, int y4,
            ArrayList edges, int a, int b, int c) {
        // Points are appended in argument order, so the caller's list grows by four on every call.
        points.add(PointFactory.createPoint(x1, y1));
        points.add(PointFactory.createPoint(x2, y2));
        points.add(PointFactory.createPoint(x3, y3));
        points.add(PointFactory.createPoint(x4, y4));
        return new ShapeGeometry(edges, a, b, c);
    }

    /**
     * Aggiunge il primo filtro al gruppo e crea un FilterBuilder con il secondo.
     */
    public static FilterFactory.FilterBuilder createRequest(GPUImageFilterGroup chain, GPUImageFilter first,
            GPUImageFilter second) {
        // The first filter goes into the chain before the builder is made around the second.
        chain.addFilter(first);
        return new FilterFactory.FilterBuilder(second);
    }

    /**
     * Legge un binder dal Parcel, lo converte e ricicla il Parcel.
     */
    public static IObjectWrapper readAdapter(Parcel in) {
        IObjectWrapper controller = IObjectWrapper.Stub.asInterface(in.readStrongBinder());
        // The Parcel is recycled here, so the caller must not read from it afterwards.
        in.recycle();
        return controller;
    }

    /**
     * Costruisce la stringa "prefix + n" con capacità iniziale hint.
     */
    public static String concatWithInt(int hint, String prefix, int n) {
        // The hint only sets initial capacity; a longer result still grows the builder.
        StringBuilder buffer = new StringBuilder(hint);
        buffer.append(prefix);
        buffer.append(n);
        return buffer.toString();
    }

    /**
     * Costruisce una stringa con tre parti sequenziali e capacità iniziale hint.
     */
    public static String concatThree(int hint, String p1, String p2, String p3) {
        StringBuilder buffer = new StringBuilder(hint);
        buffer.append(p1);
        buffer.append(p2);
        buffer.append(p3);
        return buffer.toString();
    }

    /**
     * Appende l'exceptionLabel della RecyclerView a un StringBuilder esistente.
     */
    public static String appendExceptionLabel(RecyclerView view, StringBuilder buffer) {
        // The given builder is changed in place, and its earlier contents stay at the front.
        buffer.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
        return buffer.toString();
    }

    /**
     * Concatena stringa e intero.
     */
    public static String concatInt(String s, int v) {
        return s + v;
    }

    /**
     * Concatena stringa e Uri.
     */
    public static String concatUri(String s, android.net.Uri v) {
        return s + v;
    }

    /**
     * Concatena stringa, Fragment e stringa.
     */
    public static String concatFragment(String s, Fragment f, String suffix) {
        return s + f + suffix;
    }

    /**
     * Concatena due stringhe.
     */
    public static String concat(String str, String base) {
        return str + base;
    }

    /**
     * Concatena tre stringhe.
     */
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Append int seguito da stringa su un StringBuilder, ritorna toString.
     */
    public static String appendIntString(StringBuilder builder, int terminator, String suffix) {
        // The int is appended as decimal text, so 12 adds the characters "12", not a code point.
        builder.append(terminator);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Append stringa + stringa su un StringBuilder, ritorna toString.
     */
    public static String appendStrings(StringBuilder builder, String segment, String suffix) {
        builder.append(segment);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Append parser positionDescription + stringa, ritorna toString.
     */
    public static String appendPosition(XmlPullParser parser, StringBuilder buffer,
            String segment) {
        // The parser's position description is added before the segment, giving location first in
        // the message.
        buffer.append(parser.getPositionDescription());
        buffer.append(segment);
        return buffer.toString();
    }

    /**
     * Costruisce uno StringBuilder prevalorizzato con 4 segmenti stringa.
     */
    public static StringBuilder newBuilderFour(int hint, String a, String b, String c,
            String d) {
        return new StringBuilder(hint).append(a).append(b).append(c).append(d);
    }

    /**
     * Crea uno StringBuilder con la stringa data.
     */
    public static StringBuilder newBuilder(String s) {
        return new StringBuilder().append(s);
    }

    /**
     * Aggiunge un elemento alla lista e ritorna una nuova lista vuota.
     */
    public static ArrayList addAndReset(ArrayList items,
            ShapeGeometry value) {
        // The value goes into the caller's list; the returned new empty list never contains it.
        items.add(value);
        return new ArrayList<>();
    }

    /**
     * Aggiunge un elemento alla lista e ritorna una nuova lista vuota.
     */
    public static ArrayList collectItem(List items,
            TemplateItem value) {
        // The caller's list is changed; a fresh empty list is returned for the next batch.
        items.add(value);
        return new ArrayList<>();
    }

    /**
     * Passa i valori ai due helper e inserisce segments nella mappa.
     */
    public static void logAndPut(String startGroupKey, String startGroup,
            hn1 segment, String regionKey, LinkedHashMap regions,
            String startRegionKey, hn1 segments) {
        // The helpers are called first; the map insert runs only if neither throws.
        p.u.a.b(startGroupKey, startGroup);
        p.u.a.b(segment, regionKey);
        // On a LinkedHashMap, putting an existing key replaces its value but keeps its original
        // position.
        regions.put(startRegionKey, segments);
    }

    /**
     * Lunghezza della stringa (anche "null") più n.
     */
    public static int lengthPlus(String s, int n) {
        // A null string counts as "null", 4 characters, so lengthPlus(null, 2) returns 6.
        return String.valueOf(s).length() + n;
    }

    /**
     * Aggiunge quattro punti della seconda variante alla lista e costruisce uno ShapeGeometry.
     */
    public static ShapeGeometry buildLayerAlt(int x1, int y1, ArrayList points,
            int x2, int y2, int x3, int y3, int x4, int y4, ArrayList edges,
            int a, int b, int c) {
        // Same as buildLayer except each point is made with the alternate factory method.
        points.add(PointFactory.createAlternatePoint(x1, y1));
        points.add(PointFactory.createAlternatePoint(x2, y2));
        points.add(PointFactory.createAlternatePoint(x3, y3));
        points.add(PointFactory.createAlternatePoint(x4, y4));
        return new ShapeGeometry(edges, a, b, c);
    }

    /**
     * Crea uno StringBuilder con due stringhe.
     */
    public static StringBuilder newBuilderPair(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }
}

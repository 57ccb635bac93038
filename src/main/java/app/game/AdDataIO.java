/*
 * Persists lists of ADCData tables as text in files resolved through AdFile. load parses each line
 * back into a table, and save writes each table as one line. Both return early when storage has no
 * data path yet.
 */
package app.game;

import com.jirbo.adcolony.ADCData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes lists of tables: one table a line, tab-separated key=value pairs.
 */
final class AdDataIO {
	/** The tables of the file, or null when it is missing or unreadable. */
	static AdDataList load(AdFile adFile) {
		final File file = adFile.getFile();
		if (file == null || !file.isFile()) {
			return null;
		}
		final AdDataList list = new AdDataList();
		try {
			final BufferedReader in = new BufferedReader(new FileReader(file));
			try {
				String line;
				while ((line = in.readLine()) != null) {
					final ADCData.Table t = new ADCData.Table();
					// Pieces without '=' or with an empty key (eq is 0) are skipped. Only the
					// first '=' splits, so "a=b=c" gives key "a" and value "b=c". A blank line
					// still adds an empty table.
					for (String pair : line.split("\t")) {
						final int eq = pair.indexOf('=');
						if (eq > 0) {
							t.values.put(pair.substring(0, eq), pair.substring(eq + 1));
						}
					}
					list.items.add(t);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
		return list;
	}

	static void save(AdFile adFile, List<ADCData.Table> tables) {
		final File file = adFile.getFile();
		if (file == null) {
			return;
		}
		try {
			final FileWriter out = new FileWriter(file);
			try {
				for (ADCData.Table t : tables) {
					final StringBuilder line = new StringBuilder();
					for (Map.Entry<String, String> e : t.values.entrySet()) {
						// Each pair ends with a tab, including the last, and split in load drops
						// the trailing empty piece. Keys must not contain '=', and neither keys
						// nor values may hold tabs or newlines, or they read back differently.
						line.append(e.getKey()).append('=').append(e.getValue()).append('\t');
					}
					out.write(line.append('\n').toString());
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// Write errors are logged and not thrown to the caller.
			AdLog.error.print("Cannot save ").log(file);
		}
	}
}

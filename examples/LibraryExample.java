/*
 * Runs a typed command through CommandManager, then writes, updates, reads and deletes rows in a
 * SQLite table, then stores and looks up a MongoDB document on an in-process server, printing each
 * result. The three parts share no state; each builds its own manager, database or client. The
 * command part tries a line that fits the declared parameters and one that does not. The SQLite
 * part reads back its change through a fresh lookup rather than the row it wrote with.
 */
import com.mongodb.BasicDBObject;
import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.MongoDatabase;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.bson.Document;

import it.ralrator.utilities.customcommands.Command;
import it.ralrator.utilities.customcommands.CommandManager;
import it.ralrator.utilities.customcommands.CommandParameter;
import it.ralrator.utilities.customcommands.CommandSender;
import it.ralrator.utilities.database.mongodb.MongoDBUtils;
import it.ralrator.utilities.database.newdb.DataType;
import it.ralrator.utilities.database.newdb.Database;
import it.ralrator.utilities.database.newdb.DatabaseFactory;
import it.ralrator.utilities.database.newdb.DatabaseFactory.DatabaseType;
import it.ralrator.utilities.database.newdb.Key;
import it.ralrator.utilities.database.newdb.Query;
import it.ralrator.utilities.database.newdb.Row;
import it.ralrator.utilities.database.newdb.Table;

/**
 * Uses the utility library as a caller's code would: a typed command, a SQLite database and MongoDB.
 */
public class LibraryExample {

    public static void main(String[] args) throws Exception {
        System.out.println("== Commands");
        // '/' is the trigger, so command lines must start with it, as "/pay 20 Steve" does.
        CommandManager commands = new CommandManager('/');
        Command pay = commands.registerCommand(new Command(commands, "pay", "Pays a player",
                new CommandParameter(Command.Type.INT, "amount"), new CommandParameter(Command.Type.STRING, "player")) {
            @Override
            public void execute(CommandSender sender, String line, CommandParameter[] parameters) {
                // Parameters handed to execute hold the typed text, as CommandTest shows, so
                // amount carries "20" and player carries "Steve".
                System.out.println("pay ran with " + Arrays.stream(parameters).map(p -> p.getType() + " " + p.getParameter()).toList());
            }
        });
        System.out.println("\"/pay 20 Steve\" executed: " + commands.executeCommand(null, "/pay 20 Steve"));
        // "Steve" is no INT for amount, so the line is refused and isSyntaxCorrect gives the
        // reason as text.
        System.out.println("\"/pay Steve\" executed: " + commands.executeCommand(null, "/pay Steve") + "; " + pay.isSyntaxCorrect("Steve"));

        System.out.println("== SQLite");
        File directory = Files.createTempDirectory("library-example").toFile();
        // SQLiteDatabase ignores host and port and keeps the data in a file named after the
        // database, here shop.db inside the temporary directory.
        Database database = DatabaseFactory.build(DatabaseType.SQLITE, directory, null, null, "shop", null, null);
        Table table = database.createTable("players", new Key("id", DataType.INT.primary(true).autoIncrement(true)),
                new Key("name", DataType.VARCHAR(16)), new Key("coins", DataType.INT));
        Row steve = table.createRow(new Query("id = {key}"), new Key("name", "Steve"), new Key("coins", 10));
        table.createRow(new Query("id = {key}"), new Key("name", "Alex"), new Key("coins", 3));
        steve.exists();
        System.out.println("Inserted Steve with id " + steve.getInt("id") + " and " + steve.getInt("coins") + " coins");
        // setInt writes 25 for Steve; the getRow lookup by name below shows what the table now
        // holds.
        steve.setInt("coins", 25);
        Row read = table.getRow(new Query().equals("name", "Steve"));
        read.exists();
        System.out.println("Steve read back with " + read.getInt("coins") + " coins");
        // Alex is removed by name, so the walk over getAllRows should list only Steve.
        table.deleteRow(new Key("name", "Alex"));
        for (Row all = table.getAllRows(); all.next(); ) System.out.println("Left in the table: " + all.getString("name"));

        System.out.println("== MongoDB (in-memory server on loopback)");
        MongoServer server = new MongoServer(new MemoryBackend());
        // Port 0 lets the system pick a free port, which the connection string reads back from
        // getLocalAddress.
        server.bind("127.0.0.1", 0);
        try (MongoClient client = MongoClients.create("mongodb://127.0.0.1:" + server.getLocalAddress().getPort())) {
            MongoDatabase mongo = client.getDatabase("shop");
            MongoCollection<Document> players = MongoDBUtils.createCollectionIfNotExistent(mongo, "players");
            players.insertOne(new Document("name", "Steve").append("coins", 25));
            // The name is asked in capitals while the collection was created as "players", so this
            // prints how collectionExists treats case.
            System.out.println("Collection PLAYERS exists: " + MongoDBUtils.collectionExists(mongo, "PLAYERS"));
            System.out.println("Steve's document: " + MongoDBUtils.getDocument(players, new BasicDBObject("name", "Steve")).toJson());
            // No Alex document was inserted, so this shows what getDocument gives when nothing
            // matches.
            System.out.println("Alex's document: " + MongoDBUtils.getDocument(players, new BasicDBObject("name", "Alex")));
        }
        server.shutdown();

        // The database layer keeps its worker threads alive.
        System.exit(0);
    }

}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.bridedex.TileRect;
import com.welnoTra.WorldShapeXS;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The board world: static shapes from a WorldShapeXS built in code, and Box2D contacts routed to CollisionData hooks. */
public class PhysicsWorldTest {
    // the hidden separator is handed back as is, so a BonusInfo label is "p" + sep + type + sep + base + sep + bonus
    static final String SEP = StringDecryptor.decrypt("GQ==");
    static final String STAR = "p" + SEP + 2 + SEP + 3 + SEP + 4;

    @BeforeClass
    public static void natives() {
        Box2D.init();
    }

    /** Ball-side data that records which hook ran with which board data. */
    static class Recorder extends CollisionData {
        final List<String> calls = new ArrayList<>();
        final List<CollisionData> begun = new ArrayList<>();

        @Override
        public void onBegin(Contact contact, CollisionData tag, Fixture currentFixture, Fixture contactFixture) {
            calls.add("begin " + tag.type);
            begun.add(tag);
        }

        @Override
        public void onEnd(Contact contact, CollisionData tag, Fixture currentFixture, Fixture contactFixture) {
            calls.add("end " + tag.type);
        }

        @Override
        public void onPreSolve(Contact contact, CollisionData tag, Fixture currentFixture, Fixture contactFixture) {
            calls.add("pre " + tag.type);
        }

        @Override
        public void onPostSolve(Contact contact, CollisionData tag, Fixture currentFixture, Fixture contactFixture) {
            calls.add("post " + tag.type);
        }
    }

    static WorldShapeXS board() {
        WorldShapeXS shapes = new WorldShapeXS();
        WorldShapeXS.PolygonInfo floor = new WorldShapeXS.PolygonInfo();
        floor.boxShapeType = 6;
        floor.points = new float[]{0, 1000, 1000, 1000, 1000, 1100, 0, 1100};
        WorldShapeXS.PolygonInfo star = new WorldShapeXS.PolygonInfo();
        star.boxShapeType = 2;
        star.isSensor = true;
        star.isInternal = true;
        star.label = STAR;
        star.points = new float[]{200, 400, 300, 400, 300, 500, 200, 500};
        shapes.polygons = new WorldShapeXS.PolygonInfo[]{floor, star};
        // (no pillar: its label is replaced by the hidden name "", which every label prefix matches)
        WorldShapeXS.CircleInfo bumper = new WorldShapeXS.CircleInfo();
        bumper.boxShapeType = 4;
        bumper.x = 800;
        bumper.y = 500;
        bumper.radius = 30;
        bumper.restitution = 0.9f;
        shapes.circles = new WorldShapeXS.CircleInfo[]{bumper};
        return shapes;
    }

    static Body ball(PhysicsWorld world, float x, float y, CollisionData data) {
        Body body = world.createDynamicBody(x, y);
        TileRect tile = new TileRect();
        tile.circle = true;
        tile.width = 40;
        tile.height = 40;
        tile.x = -20;
        tile.y = -20;
        world.addTiles(new TileRect[]{tile}, body, data);
        return body;
    }

    @Test
    public void ballFallsThroughTheStarSensorOntoTheFloorAndEveryHookSeesTheBoardData() {
        PhysicsWorld world = new PhysicsWorld(null);
        WorldShapeXS shapes = board();
        world.buildFromShapes(shapes);
        Recorder recorder = new Recorder();
        Body body = ball(world, 250, 300, recorder);
        assertTrue(body.isBullet());

        for (int i = 0; i < 180; i++) world.step(1 / 60f);

        // the sensor first (begin and end, no solving), then the solid floor (begin, then pre/post solve each step)
        assertEquals("begin 2", recorder.calls.get(0));
        assertEquals("end 2", recorder.calls.get(1));
        assertEquals("begin 6", recorder.calls.get(2));
        assertTrue(recorder.calls.contains("pre 6"));
        assertTrue(recorder.calls.contains("post 6"));
        assertTrue(!recorder.calls.contains("pre 2"));

        // labelled shapes get their event data: the star is a BonusInfo read from its label, isInternal kept as sensor flag
        BonusInfo star = (BonusInfo) recorder.begun.get(0);
        assertEquals(3, star.baseLevel);
        assertEquals(4, star.bonusLevel);
        assertTrue(star.isSensor());
        assertSame(CollisionData.class, recorder.begun.get(1).getClass());

        // the ball (radius 0.6 * 40 px) rests on the floor at y 1000; gravity pulls down the screen (+y), 100 px = 1 m
        assertEquals(1000 - 24, body.getPosition().y * 100, 1f);
        assertEquals(250, body.getPosition().x * 100, 0.5f);

        // fixtures are found by label; shapes keep the board defaults unless they carry their own
        Fixture starFixture = world.findFixtureByLabel(STAR);
        assertSame(star, starFixture.getUserData());
        // circles are built first, then polygons: bumper, floor, star
        Fixture floorFixture = starFixture.getBody().getFixtureList().get(1);
        assertEquals(0.35f, floorFixture.getRestitution(), 1e-6);
        assertEquals(0f, floorFixture.getFriction(), 1e-6);
        assertEquals(0.9f, floorFixture.getBody().getFixtureList().get(0).getRestitution(), 1e-6);
        assertNull(world.findFixtureByLabel("none"));
        world.dispose();
    }

    @Test
    public void ballBouncesOffTheBumperAndBallsHitEachOther() {
        PhysicsWorld world = new PhysicsWorld(null);
        world.buildFromShapes(board());
        Recorder onBumper = new Recorder();
        Body first = ball(world, 800, 300, onBumper);
        for (int i = 0; i < 40 && onBumper.begun.isEmpty(); i++) world.step(1 / 60f);
        assertEquals("begin 4", onBumper.calls.get(0));
        world.step(1 / 60f);
        assertTrue("bounced up", first.getLinearVelocity().y < 0);

        Recorder a = new Recorder();
        Recorder b = new Recorder();
        ball(world, 100, 500, a);
        Body right = ball(world, 160, 500, b);
        right.setLinearVelocity(-5, 0);
        for (int i = 0; i < 30 && a.begun.isEmpty(); i++) world.step(1 / 60f);
        assertSame(b, a.begun.get(0));
        assertSame(a, b.begun.get(0));
        assertNotSame(first, right);

        world.destroyBody(right);
        assertEquals(4 + 2, world.findFixtureByLabel(STAR).getBody().getWorld().getBodyCount());
        world.dispose();
    }
}

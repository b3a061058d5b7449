#!/usr/bin/env python3
"""Makes the placeholder game data under src/main/assets/data: texture atlases (PNG + SubTexture XML),
Animator XMLs, particle effects, bitmap fonts (DejaVu Sans Bold) and short tone sounds.
Run by hand from the repository root: python3 tools/placeholders.py
Needs Debian's imagemagick, fonts-dejavu-core, sox, lame and vorbis-tools."""
import colorsys, os, re, subprocess, tempfile, zlib

OUT = 'src/main/assets/data'
TTF = '/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf'
L = lambda s: s.split('|')
ACH = L("Stroller|Walker|Journey Gran|Ambulance Lady|Air Gran|Censored|Chavbuster|Bones Of Steel|Like My Guns?|Bag Lady|"
        "Bomb Bait|Grangarin|Addicted|Probed|Cannoneer|Long Distance Gran|Mint gran|Gran Zeppelin|They Live!|Master Patsy|"
        "Got Them All!|Gran Pet Master")
ACHD = L("Reach 10,000m in a single launch|Reach 40,000m in a single launch|Reach 100,000m in a single launch|"
         "Get hit by an ambulance|Don't touch the ground in a single launch|Break through 10 adverts in total|Squash 50 chavs|"
         "Bounce 1000 times off the ground in total|Use guns 36 times in a single launch|Dive into a trash bin 5 times in total|"
         "Hit 50 bombs in total|Reach outer space|Play for 4 hours|Hit a UFO|Get 50 perfect launches|Travel a total of 1,000,000m|"
         "Make $100,000 in a single launch|Bounce off 30 blimps|Survive a UFO encounter|Get two pets to level 5|Unlock all pets|"
         "Get all pets to level 5. Unlocks special pet!")
PET = L("Shakes the Dog|Dynamite the Cat|Doug the Worm|Zazzles the Cat|Steve the Rat|Edmund the Baby|Molly the Dolly|"
        "Prince the Frog|Derp the Canary|Polly the Parrot|Rachael the Crow|Penny the Hamster|Woody the Soldier|Ms Pots|"
        "Danny the Sheep|Emily the Chicken|Snappy the Shark|Po the Panda|Alice the Rabbit|Bubbles the Monkey|Clawd the Crab|"
        "Grandad the Ghost")
CAN = L("Boot Cannon|Spring Cannon|Pirate Cannon|Circus Cannon|88mm Cannon|Howitzer Cannon|Big Bertha|Tank|Gauss Cannon|"
        "Golden Bertha|Xmas Cannon")
FLY = L("Da Vinci Glider|Oxygen Tank|Propeller Jetpack|Helicopter|Jet Hang Glider|Rocket Jetpack|Golden Jetpack")
GUN = L("Peashooter|Saturday Special|9mm|Hand Cannon|Desert Hawk|Mac-10|Shotgun|M-16|M-60|RPG|Rail Gun")
SPE = L("XXX Pepper Sauce|Pillow|Springs|4 Leaf Clover|Horseshoe|High Explosives|Flight Plan")
GP = "BOOT:a-Cannon-boot|SPRING:a-Cannon-spring|PIRATE:Cannon-pirate|CIRCUS:Cannon-circus|88MM:Cannon-88mm|" \
     "HOWITZER:Cannon-howitzer|BERTHA:Cannon-BB|TANK:a-Cannon-tank|GAUSS:a-Cannon-sci-fi|GOLD BERTHA:a-Cannon-BBgold|XMAS:a-Cannon-xmas"
# Every region the code asks for: "@atlas" starts an atlas; "name w h kind label". A name with %d/%02d/%s and "*N"
# (1..N), "*A-B", "*a,b" or "*a,b:N" (each of a, b with 1..N) is a loop; a label "=LIST" takes the loop's item from
# that list, "=UP" the loop's word in capitals (with STORE's pack size for the store panels); a label may hold %d.
REGIONS = """@titlescreen
titlescreen 800 480 background TITLE
a-button-play2 240 64 button PLAY
button-moregames 240 60 button MORE GAMES
a-button-howtoplay2 120 60 button HOW TO
a-button-achievement 120 60 button AWARDS
a-button-pets-titlescreen 120 60 button PETS
button-intro 120 60 button INTRO
a-facebook-big-long 160 60 facebook FACEBOOK
a-twitter-big-long 160 60 twitter TWITTER
a-facebook-big-normal 160 60 facebook FB
a-twitter-big-normal 160 60 twitter TW
a-mainpanel-leaderboard 470 480 panel LEADERBOARD
a-panel-personalbest 200 50 panel BEST
a-leaderboard-hilight 440 90 overlay
a-achievement-arrow-right 40 60 button >
a-achievement-arrow-left 40 60 icon <
a-leaderboard-icon 40 40 icon
a-achievement 48 48 icon TROPHY
@petscreen
mainpanel-achievements-and-pets 780 330 panel
button-back 120 60 button BACK
panel-achievements-pets 120 90 slot
achievement%dtitle*22 300 40 text-image =ACH
achievement%ddesc*22 340 40 text-image =ACHD
title-achievements 300 50 text-image ACHIEVEMENTS
title-pet%d*22 260 40 text-image =PET
title-choosepet 300 50 text-image CHOOSE PET
xp-bar-bg 200 24 bar
xp-bar-stretch 10 24 bar-fill
xp-bar-border 200 24 bar-frame
title-xp 40 24 text-image XP
gran-particle 16 16 particle
@petimages
pet_%d*22 80 80 icon =PET
pet_22b 80 80 locked ?
title-pet23 260 40 text-image SECRET PET
a-button-pets 140 70 button PETS
gamePet_%d*22 50 50 pet P%d
@shop
mainpanel-shop 780 320 panel
button-play 180 70 button PLAY
button-buy 180 60 button BUY
equipButton 180 60 button EQUIP
button-buycash 180 60 button GET CASH
button-back 120 60 button BACK
a-button-back-square 70 60 button BACK
scrollPanel 800 150 touch-area
tab-%s-normal*cannons,flyingpacks,guns,special 145 76 button =TABS
tab-%s-press*cannons,flyingpacks,guns,special 145 76 button-pressed =TABS
panel-shop 180 140 slot
special1 70 70 button CHILLI
special2 70 70 icon PILLOW
special3 70 70 icon SPRING
granny-dollar-sml 24 24 coin $
granny-dollar-big 40 40 coin $
@shopitems
cannon%d*11 140 90 icon =CAN
flying%d*7 120 80 icon =FLY
weapon%d*11 120 60 icon =GUN
special%d*7 70 70 icon =SPE
padlock 40 50 locked LOCK
agrAdd 180 130 button AD
agtad2 180 130 button AD 2
cannonBig%d*11 200 150 preview =CAN
weaponBig%d*11 200 120 preview =GUN
flyingBig%d*7 180 150 preview =FLY
specialBig%d*7 150 150 preview =SPE
a-gem-big2 40 40 gem GEM
a-gem-sml2 24 24 gem G
equipped-label 80 25 label EQUIPPED
a-button-getmoregrannydollars 220 60 button GET MORE $
equipPet 180 60 button EQUIP
unlockPet 180 60 button UNLOCK
randomPet 180 60 button RANDOM
granny-dollar-big 40 40 coin $
a-granpose-dumpster-anim-frame%02d*8 120 120 frame BIN %d
starPart 16 16 particle
stars-particle 16 16 particle
@tappop
free-gold-and-gems-button-sml%02d*2 110 60 button FREE
free-gold-and-gems-button-large%02d*2 220 60 button FREE GOLD
getjar-coins%d*4 380 80 button COINS %d
getjar-gems%d*4 380 80 button GEMS %d
getjar-toss-title 400 60 text-image FREE COINS
a-buttons-free-gems-video 300 200 button VIDEO
a-buttons-free-gems-coins 300 200 button OFFERS
a-title-getfreecoinsgems 500 60 text-image GET FREE COINS & GEMS
get-free-granny-gold-ad 500 300 popup FREE GOLD OFFER
a-button-getnow 200 60 button GET NOW
@inapp
a-purchases-%s-panel-0%d*gem,gold:7 150 150 button =UP
a-purchases-%s-panel-0%d-press*gem,gold:7 150 150 button-pressed =UP
a-button-gems 180 60 button GEMS
a-button-gems-press 180 60 button-pressed GEMS
a-button-grannygold 180 60 button GOLD
a-button-grannygold-press 180 60 button-pressed GOLD
@achievements
a-achievement-%02d-sml*22 70 70 icon A%d
a-achievement-%02d-big*22 120 120 icon =ACH
a-facebook-big 300 80 facebook FACEBOOK
a-granpose-levelend-%d*0-53 140 80 frame END %d
@gran
gran%s*Normal,Hurt1,Hurt2,Hurt3,Hurt4,Hurt5,Flying1,Flying2,HurtNet 70 90 gran GRAN
gran%sb*Normal,Hurt1,Hurt2,Hurt3,Hurt4,Hurt5 70 90 gran GRAN B
a-shield-back0%d*2 120 120 shield
a-shield-front0%d*3 120 120 shield
flyingpack%df1*7 100 60 frame =FLY
flyingpack%df2*7 100 60 frame =FLY
a-title-leaderboard 300 60 text-image LEADERBOARD
a-game-arrow-left 80 120 button <
a-game-arrow-right 80 120 button >
whitesquare 32 32 solid-white
tutorial-finger 60 80 sprite FINGER
a-cannon-dot-curve 300 150 guide
tutorial-button 100 100 target HERE
freegrannydollars 150 70 button FREE $
%s-particle*dust,dustsmall,glidersmoke,redfire,granpop,greenfire,firework 16 16 particle
@cannons
%s-cylinder*=GP 200 80 cannon =GPL
%s-base*=GP 250 150 cannon =GPB
a-Cannon-boot2-cylinder 100 120 cannon BOOT
a-Cannon-spring-pt%d-cylinder2*2-3 150 40 cannon SPRING
a-cannon-shadow 200 30 shadow
a-bar 30 200 bar-fill
powerbarCover 30 200 bar-cover
a-powerbar-%s*pirate,scifi,circus,88mm,howitzer,bigbertha,xmas,gold-bertha 70 270 bar-frame
panel-tut-info 520 110 panel
cannonsmoke-particle 16 16 particle
@endscreen
a-panel-endscreen 380 420 panel RESULTS
a-panel-house-ad 380 420 panel AD
button-shop 150 70 button SHOP
a-button-play3 150 70 button RETRY
a-button-bragfor03 380 60 facebook BRAG
a-login-to-fb03 380 110 facebook LOG IN TO FACEBOOK
a-shop-circle 50 50 badge
a-button-settings 70 70 button PAUSE
a-close-button 50 50 button X
a-button-yes 120 60 button YES
a-button-no 120 60 button NO
a-pet-xp-panel05 180 165 panel PET
a-pet-xp-panel03-empty 180 150 panel CHANGE PET
button-clawd 150 40 button CHANGE PET
a-maxedout 120 30 label MAXED
xp-bar-bg02 150 20 bar
xp-bar-02 10 16 bar-fill
title-xp2 40 20 text-image XP
a-get-pet-panel03 180 165 panel GET A PET
pet-unlocked-panel 500 300 popup PET UNLOCKED
a-achievementpanel 400 80 panel
button-resumegame 200 70 button RESUME
button-exitgame 200 70 button EXIT
@wacky
i-crosshair 60 60 target +
a-chili-line 5 480 band
a-chili-lineTop 5 60 band
a-chili-gran 250 250 gran CHILLI GRAN
a-chili-swirl 300 300 swirl
a-%s-fr0%d*panda,plane,whale:3 200 150 frame =UP
a-banner 200 50 label
mainpanel-pause02 540 360 panel PAUSED
a-button-sound 80 80 on SOUND
a-button-sound-off 80 80 off MUTED
a-button-retry2 140 70 button RETRY
button-howtoplay 140 70 button HOW TO
@space
starfield 1024 512 tile
space 1024 512 tile
a-chili-time 400 100 text-image CHILLI TIME!
a-distance-pole 20 300 sprite
a-distance-sign 220 110 sprite
a-distance-sign-shadow 220 40 shadow
a-thumbsup 30 30 on +
a-thumbsdown 30 30 off -
@city1
level-city-bg03 1024 320 tile
level-city-bg01b 1024 256 tile
spatter%d*5 60 20 blood
ambulancewheel 40 40 sprite
@city2
level-city-bg04 1024 384 tile
@country1
level-country-bg04 1024 384 tile
level-country-bg03 1024 320 tile
level-country-bg01b 1024 256 tile
@suburbs1
level-suburbs-bg04 1024 320 tile
level-suburbs-bg03 1024 320 tile
level-suburbs-bg01b 512 256 tile
@suburbs2
level-suburbs-bg05 1024 384 tile
@clouds
a-cloud0%d*5 300 150 cloud
@enemies
ambulancebody 230 100 enemy AMBULANCE
ballon1 250 120 enemy BLIMP
ballon22 250 120 frame BLIMP 2
ballon3 250 120 frame BLIMP 3
bomb 60 60 enemy BOMB
phonebooth 80 160 enemy PHONE
present 60 80 enemy GIFT
advert 100 200 enemy AD
pidgeon 80 50 enemy PIGEON
chav 40 100 enemy CHAV
chavette 40 100 enemy CHAVETTE
firehydrant 80 60 enemy HYDRANT
net 100 100 enemy NET
hellicopter 200 100 enemy HELI
policechopper 200 100 enemy POLICE
chavdeath 80 100 enemy CHAV
chavettedie 80 100 enemy CHAVETTE
balloonpop 100 100 enemy POP
@enemies2
a-purchases-panel 800 480 background STORE
ammoBox 60 60 enemy AMMO
a-trashbin 100 120 enemy BIN
nurse 60 120 enemy NURSE
a-satellite 150 100 enemy SAT
i-sofa0%d*3 160 80 frame SOFA
a-bomb0%d*5 150 150 frame BOOM
cannonBlast 120 80 swirl
a-facebook-photo-panel 120 120 facebook FB
bullet 8 20 coin
alien 200 150 enemy ALIEN
bullets-particle 16 16 particle
@preloader
loading-panel2 800 480 background LOADING
woody-panel 800 480 background WOODY
@howtoplay
a-how-to-launch 800 480 background HOW TO LAUNCH
a-how-to-fly 800 480 background HOW TO FLY
button-skip 150 60 button NEXT
@intro
intro1 800 480 background INTRO 1
intro2 800 480 background INTRO 2
@wheeloffortune
a-button-spin-close 100 60 button CLOSE
a-spin-wheel 400 400 wheel SPIN ME
a-spin-paddle 80 40 sprite
a-button-freespin0%d*2 200 70 button FREE SPINS
a-button-dailyspin0%d*2 230 70 button DAILY SPIN
a-spin-panel01 440 300 popup
a-button-ok 120 60 button OK
blackSquare 1 1 solid-black
greyback 500 300 popup
@wheeloffortune2
spin-bg 800 480 background WHEEL
getjar-bg-tile 100 480 tile
getjar-header-bg 59 80 tile
getjar-footer-bg 36 60 tile
getjar-button-back 120 60 button BACK
getjar-button 500 70 button OFFER
getjar-free 80 50 badge FREE
getjar-spin-header-icon 60 60 icon
title-free-spins 300 50 text-image FREE SPINS
getjar-smiley 50 50 icon :)
a-spin-panel02 440 300 popup
a-spin-panel03 440 300 popup
@pets"""
LISTS = dict(ACH=ACH, ACHD=ACHD, PET=PET, CAN=CAN, FLY=FLY, GUN=GUN, SPE=SPE, TABS=L("CANNONS|PACKS|GUNS|SPECIAL"),
             GP=[g.split(':')[1] for g in GP.split('|')],
             GPL=[g.split(':')[0] for g in GP.split('|')], GPB=[g.split(':')[0] + ' BASE' for g in GP.split('|')])
STORE = ['1000', '10K', '25K', '50K', '75K', '100K', 'POPULAR']
# Animator XMLs: file, atlas, region, frames the code steps through
ANIMS = "advert enemies 11|pidgeon enemies 1|chav enemies 1|chavette enemies 1|firehydrant enemies 14|net enemies 11|" \
        "hellicopter enemies 1|policechopper enemies 1|chavdeath enemies 13|chavettedie enemies 13|balloonpop enemies 5|alien enemies2 1"
# AVParticleEffect files: image names, the first colour tints the region
AVFX = dict(stars='stars-particle', trail='starPart', gran='gran-particle', dust='dust-particle', dustsmall='dustsmall-particle',
            glidersmoke='glidersmoke-particle', redfire='redfire-particle', granpop='granpop-particle',
            greenfire='greenfire-particle', firework='firework-particle', bullets='bullets-particle',
            cannonsmoke='cannonsmoke-particle')
# libGDX ParticleEffect files with their own images in data/
GDXFX = dict(blood='#c00000', paper1='#ffffff', paper2='#e0e0e0', part2='#ffc800', part3='#c0c0c0', part4='#20a020',
             cashplosion='#40d040')
PARTICLE_RGB = dict(stars='#fff060', starPart='#fff060', gran='#ff90b0', dust='#a08060', dustsmall='#b09070',
                    glidersmoke='#c0c0c0', redfire='#ff3010', granpop='#ff70a0', greenfire='#30ff30', firework='#ffe040',
                    bullets='#ffd000', cannonsmoke='#909090')
FONTS = [('dimbo', 32, 'white'), ('whitefont', 28, 'white'), ('yellowfont', 32, '#ffd200'), ('inappfont', 24, 'white'),
         ('helios', 32, 'white')]
GLYPHS = [chr(c) for c in range(32, 127)] + L('\u00a0|\u00a3|\u2019|\u202f|\u20ac|\ufffd')
# sound file, tone (Hz), seconds
SOUNDS = "wood 180 .2|woohoo 600 .5|malechavdeath 220 .4|femalechavdeath 330 .4|buttonclick 1000 .05|popup 800 .15|" \
         "cashregister 1200 .3|upgrade 700 .3|present 900 .2|mine 120 .4|phone 1400 .3|hydrant 500 .3|buildinghit 150 .2|" \
         "pigeon 1600 .2|bounce 400 .2|textpop 1100 .1|alien 750 .4|doctor 260 .3|nurse 520 .3|click 2000 .05|chase 440 1"


def expand():
    atlases, cur = {}, None
    for line in REGIONS.split('\n'):
        if line.startswith('@'):
            cur = atlases.setdefault(line[1:], [])
            continue
        name, w, h, kind, *label = line.split(' ')
        label = ' '.join(label)
        if '*' not in name:
            cur.append((name, int(w), int(h), kind, label))
            continue
        name, loop = name.split('*')
        if ':' in loop:
            words, num = loop.split(':')
            items = [(f, i) for f in words.split(',') for i in range(1, int(num) + 1)]
        elif loop.startswith('='):
            items = LISTS[loop[1:]]
        elif ',' in loop:
            items = loop.split(',')
        else:
            a, b = (loop.split('-') + [None])[:2] if '-' in loop else (1, loop)
            items = list(range(int(a), int(b) + 1))
        for n, it in enumerate(items):
            lab = (LISTS[label[1:]][n] if label[1:] in LISTS else
                   it[0].upper() + (' ' + STORE[it[1] - 1] if 'purchases' in name else '') if label == '=UP' else label)
            lab = lab.replace('%d', str(it)) if isinstance(it, int) else lab
            cur.append((name % it, int(w), int(h), kind, lab))
    return atlases


def hsl(h, s, l, a=1.0):
    r, g, b = colorsys.hls_to_rgb(h % 1, l, s)
    return f'rgba({int(r * 255)},{int(g * 255)},{int(b * 255)},{a})'


def look(atlas, name, kind, i):
    """(fill, outline only, text colour) for one region: kinds and states get colours apart."""
    n = zlib.crc32(name.encode()) % 1000 / 1000
    k = {'background': (hsl(zlib.crc32(atlas.encode()) / 997, .45, .28), 'white'),
         'panel': (hsl(.6, .35, .45), 'white'), 'popup': (hsl(.75, .35, .45), 'white'),
         'button': (hsl(.08, .9, .65 if re.search(r'(spin|sml|large)02$', name) else .55), 'black'),
         'button-pressed': (hsl(.08, .9, .33), 'white'), 'facebook': (hsl(.62, .6, .4), 'white'),
         'twitter': (hsl(.55, .7, .55), 'black'), 'on': (hsl(.33, .7, .45), 'white'), 'off': (hsl(0, 0, .45), 'white'),
         'locked': (hsl(0, 0, .25, .9), 'white'), 'slot': (hsl(.6, .25, .75), 'black'),
         'icon': (hsl(n, .55, .6), 'black'), 'preview': (hsl(n, .45, .72), 'black'),
         'gem': (hsl(.5, .8, .5), 'black'), 'coin': (hsl(.14, .9, .5), 'black'),
         'frame': (hsl(i * .13 + n, .6, .55), 'black'), 'text-image': (hsl(.15, .9, .85), 'black'),
         'label': (hsl(.33, .6, .4), 'white'), 'bar': (hsl(0, 0, .2), 'white'), 'bar-fill': (hsl(.33, .8, .5), 'white'),
         'bar-cover': (hsl(0, 0, 1, .25), 'white'), 'overlay': (hsl(.15, 1, .6, .35), 'black'),
         'shadow': (hsl(0, 0, 0, .35), 'white'), 'band': (hsl(0, .9, .5, .6), 'white'), 'badge': (hsl(0, .8, .5), 'white'),
         'touch-area': (hsl(0, 0, 1, .12), 'white'), 'particle': (PARTICLE_RGB.get(name.split('-')[0]), 'black'),
         'solid-white': ('white', 'black'), 'solid-black': (hsl(0, 0, 0, .6), 'white'),
         'gran': (hsl(.95, .8, .8 - i * .03), 'black'), 'pet': (hsl(.3, .6, .55), 'black'),
         'enemy': (hsl(n * .12 - .05, .7, .5), 'white'), 'cannon': (hsl(.08, .45, .4 + i % 2 * .12), 'white'),
         'shield': (hsl(.5, .9, .6, .35), 'black'), 'cloud': (hsl(0, 0, .97, .85), 'black'),
         'swirl': (hsl(.02, .9, .5, .4), 'white'), 'guide': (hsl(0, 0, 1, .3), 'white'),
         'blood': (hsl(0, .9, .35), 'white'), 'sprite': (hsl(n, .3, .5), 'white'), 'wheel': (hsl(.9, .7, .5), 'white'),
         'tile': (tile(name), 'white')}
    if kind in ('bar-frame', 'target'):
        return hsl(.13, 1, .5), True, 'black'
    return k[kind][0], False, k[kind][1]


def tile(name):
    hue = .6 if 'city' in name else .3 if 'suburbs' in name else .2 if 'country' in name else .66
    num = re.findall(r'bg0(\d)', name)
    light = .12 if hue == .66 else .3 + .08 * (5 - int(num[0])) if num else .4
    return hsl(hue, .3, light)


def fit(label, w, h):
    """Point size and text (maybe on two lines) that fit a w x h box."""
    pt = min(h * .55, w * .92 / (.75 * len(label)), 48)
    if pt < min(h * .3, 14) and ' ' in label and h >= 36:
        mid = min((i for i, c in enumerate(label) if c == ' '), key=lambda i: abs(i - len(label) / 2))
        two = label[:mid] + '\n' + label[mid + 1:]
        pt = max(pt, min(h * .9 / 2.4, w * .92 / (.75 * max(mid, len(label) - mid)), 48))
        return pt, two
    return pt, label


def pack(regions):
    """Shelf packing, 2 px apart; returns (width, height, [(x, y, region)])."""
    width = max(max(r[1] for r in regions) + 2, 1024 if sum(r[1] * r[2] for r in regions) < 600000 else 2048)
    x = y = shelf = 0
    placed = []
    for r in sorted(regions, key=lambda r: (-r[2], -r[1])):
        if x + r[1] > width:
            x, y, shelf = 0, y + shelf + 2, 0
        placed.append((x, y, r))
        x, shelf = x + r[1] + 2, max(shelf, r[2])
    return width, y + shelf, placed


def esc(t):
    return t.replace('\\', '\\\\').replace('%', '%%')


def atlas(name, regions):
    png, xml = f'{OUT}/graphics/png/{name}.png', f'{OUT}/graphics/xml/{name}.xml'
    if not regions:
        subprocess.run(['convert', '-size', '2x2', 'xc:none', 'PNG32:' + png], check=True)
        open(xml, 'w').write('<TextureAtlas imagePath="%s.png">\n</TextureAtlas>\n' % name)
        return
    w, h, placed = pack(regions)
    cmd = ['convert', '-size', f'{w}x{h}', 'xc:none', '-font', TTF, '-gravity', 'center']
    lines, nth = [], {r[0]: [r[3] for r in regions[:n]].count(r[3]) for n, r in enumerate(regions)}
    for x, y, (rn, rw, rh, kind, label) in placed:
        fill, outline, ink = look(name, rn, kind, nth[rn])
        box = f'rectangle {x},{y} {x + rw - 1},{y + rh - 1}'
        if outline:
            cmd += ['-fill', 'none', '-stroke', fill, '-strokewidth', '4', '-draw',
                    f'rectangle {x + 2},{y + 2} {x + rw - 3},{y + rh - 3}', '+stroke']
        else:
            cmd += ['-fill', fill, '-draw', box]
        if label:
            pt, text = fit(label, rw, rh)
            cy = y + rh / 2  # panels keep their word small at the top, the title's reward buttons at the bottom: text goes there
            if kind in ('panel', 'popup') or rn.endswith('-big-long'):
                pt = min(pt, 16, rh * .4)
                cy = y + 4 + pt * .6 if kind in ('panel', 'popup') else y + rh - 4 - pt * .6
            cmd += ['-fill', ink, '-pointsize', '%.1f' % pt, '-annotate',
                    '%+d%+d' % (x + rw // 2 - w // 2, cy - h // 2), esc(text)]
        lines.append(f'<SubTexture name="{rn}" x="{x}" y="{y}" width="{rw}" height="{rh}"/>')
    subprocess.run(cmd + ['-define', 'png:compression-level=9', 'PNG32:' + png], check=True)
    order = {r[0]: n for n, r in enumerate(regions)}
    lines.sort(key=lambda l: order[l.split('"')[1]])
    open(xml, 'w').write('<TextureAtlas imagePath="%s.png">\n%s\n</TextureAtlas>\n' % (name, '\n'.join(lines)))


def font(name, height, colour):
    """Every glyph one fixed-height cell, side bearings baked in; '#' (the line break) is one line high."""
    pt = height / 1.24
    base = ['-background', 'none', '-fill', colour, '-stroke', '#202020', '-strokewidth', '1', '-font', TTF,
            '-pointsize', '%.1f' % pt]
    drawn = [g for g in GLYPHS if g.strip() and g not in '\u00a0\u202f']
    shown = lambda g: "'" if g == '\ufffd' else {'@': '\\@'}.get(g, esc(g))
    sizes = subprocess.run(['convert'] + base + ['label:' + shown(g) for g in drawn] + ['-format', '%w %h\\n', 'info:'],
                           capture_output=True, text=True, check=True).stdout.split()
    size = {g: (int(sizes[2 * n]), int(sizes[2 * n + 1])) for n, g in enumerate(drawn)}
    cell = size['A'][1]
    assert {s[1] for s in size.values()} == {cell}, name
    for g in GLYPHS:
        size.setdefault(g, (round(pt * (.35 if g == ' ' else .3 if g == '\u00a0' else .18)), cell))
    x = y = 0
    cmd, lines, width = ['convert', '-size', '%dx%d', 'xc:none', '+size'] + base, [], 512
    for g in GLYPHS:
        gw = size[g][0]
        if x + gw > width:
            x, y = 0, y + cell + 2
        if g in drawn:
            cmd += ['(', 'label:' + shown(g), ')', '-geometry', f'+{x}+{y}', '-composite']
        lines.append(f'<character key="{ord(g)}"><x>{x}</x><y>{y}</y><width>{gw}</width><height>{cell}</height></character>')
        x += gw + 2
    cmd[2] = cmd[2] % (width, y + cell)
    subprocess.run(cmd + ['PNG32:' + f'{OUT}/graphics/png/{name}.png'], check=True)
    open(f'{OUT}/graphics/xml/{name}.xml', 'w').write('<font>\n%s\n</font>\n' % '\n'.join(lines))


def emitter(name, image_paths, count=30, life=(500, 800), speed=(50, 150), size=16, continuous=False):
    """One emitter block as libGDX 1.11's ParticleEmitter reads it, through its own "- Image Paths -" list."""
    v = lambda lo, hi: f'lowMin: 0.0\nlowMax: 0.0\nhighMin: {lo:.1f}\nhighMax: {hi:.1f}\nrelative: false\n' \
                       'scalingCount: 1\nscaling0: 1.0\ntimelineCount: 1\ntimeline0: 0.0\n'
    off = 'active: false\n'
    return (f'{name}\n- Delay -\n{off}- Duration - \nlowMin: 1000.0\nlowMax: 1000.0\n- Count - \nmin: 0\nmax: {count}\n'
            f'- Emission - \n{v(40, 40)}- Life - \n{v(*life)}independent: false\n- Life Offset - \n{off}independent: false\n'
            f'- X Offset - \n{off}- Y Offset - \n{off}- Spawn Shape - \nshape: point\n- Spawn Width - \n{v(0, 0)}'
            f'- Spawn Height - \n{v(0, 0)}- X Scale - \n{v(size, size)}- Y Scale - \n{off}- Velocity - \nactive: true\n'
            f'{v(*speed)}- Angle - \nactive: true\n{v(0, 360)}- Rotation - \n{off}- Wind - \n{off}- Gravity - \n{off}'
            '- Tint - \ncolorsCount: 3\ncolors0: 1.0\ncolors1: 1.0\ncolors2: 1.0\ntimelineCount: 1\ntimeline0: 0.0\n'
            '- Transparency - \nlowMin: 0.0\nlowMax: 0.0\nhighMin: 1.0\nhighMax: 1.0\nrelative: false\nscalingCount: 2\n'
            'scaling0: 1.0\nscaling1: 0.0\ntimelineCount: 2\ntimeline0: 0.0\ntimeline1: 1.0\n'
            f'- Options - \nattached: false\ncontinuous: {str(continuous).lower()}\naligned: false\nadditive: false\n'
            'behind: false\npremultipliedAlpha: false\nspriteMode: single\n- Image Paths -\n'
            + ''.join(p + '\n' for p in image_paths) + '\n')


def effects():
    for f, image in AVFX.items():
        # AVParticleEffect reads the emitter block, then one heading line and its own image path line
        open(f'{OUT}/{f}.txt', 'w').write(emitter(f, []) + f'- Image Path -\n{image}.png\n')
    for f, rgb in GDXFX.items():
        subprocess.run(['convert', '-size', '8x8', 'xc:' + rgb, f'PNG32:{OUT}/{f}-particle.png'], check=True)
        open(f'{OUT}/{f}.txt', 'w').write(emitter(f, [f'{f}-particle.png']))


def anims():
    for a in ANIMS.split('|'):
        name, _, frames = a.split(' ')
        n = int(frames)
        # a one-frame loop stands still; a longer one shrinks down so that it is seen to play
        fr = ''.join(f'<frame><c s="0" x="0" y="0" sx="1" sy="{1 - .7 * k / max(n - 1, 1):.2f}" r="0"/></frame>\n'
                     for k in range(n))
        open(f'{OUT}/graphics/xml/{name}.xml', 'w').write(f'<anim>\n<tex n="{name}" i="0"/>\n{fr}</anim>\n')


def sounds():
    with tempfile.TemporaryDirectory() as tmp:
        for s in SOUNDS.split('|') + ['bgm 330 1']:
            name, hz, sec = s.split(' ')
            wav = f'{tmp}/{name}.wav'
            subprocess.run(['sox', '-n', '-r', '22050', '-c', '1', '-b', '16', wav, 'synth', sec, 'sine', hz, 'fade', '0.01', sec,
                            '0.02'], check=True)
            if name == 'bgm':
                subprocess.run(['oggenc', '-Q', '-q', '0', '-o', f'{OUT}/sfx/{name}.ogg', wav], check=True)
            else:
                subprocess.run(['lame', '--quiet', '-b', '32', wav, f'{OUT}/sfx/{name}.mp3'], check=True)


if __name__ == '__main__':
    for d in ('graphics/png', 'graphics/xml', 'sfx'):
        os.makedirs(f'{OUT}/{d}', exist_ok=True)
    for name, regions in expand().items():
        atlas(name, regions)
    for f in FONTS:
        font(*f)
    anims()
    effects()
    sounds()

/*
 * Shows a code string for a place picked through two linked spinners: sp1 picks a region by its
 * displayed text, sp2 lists that region's places, and the label shows the code at the same
 * position in a matching array. onCreate sets the layout, builds one pair of parallel string
 * arrays per region as locals, looks up the three views and attaches a listener to sp1. When sp1's
 * text matches a region name, that listener gives sp2 a new adapter over the place array and a
 * listener that reads the code array at sp2's selected position. The action bar's home button
 * closes the screen through onOptionsItemSelected.
 */
package com.teldeza.call;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Screen built on the support-library action bar activity. Its only instance state is three view
 * fields. The lookup data stays local to onCreate and is reachable later only through the listener
 * objects that capture it.
 */
public class StdCodeAct extends ActionBarActivity{

    /**
     * Label that receives the code string for the place picked in sp2. Only sp2's listeners write
     * it, so when sp1 changes it keeps its old text until sp2 next reports a selection.
     */
    TextView resulttext;
    /**
     * Region spinner. Its entries are not set in this code; the text of its selected item decides
     * which array pair feeds sp2.
     */
    Spinner sp1;
    /**
     * Place spinner whose adapter and listener are both replaced on each matching sp1 selection. A
     * position in its current adapter is the index into the current code array.
     */
    Spinner sp2;

    /**
     * Builds the lookup tables and wires the two spinners. The listeners read the local arrays
     * after onCreate returns, which is why every array is declared final: Java lets an anonymous
     * class read a local variable only when it is final or effectively final.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The framework requires super.onCreate. Calling it first lets the activity finish its own
        // setup before any view work.
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls further down. Without it those
        // calls return null and the first setOnItemSelectedListener call throws a
        // NullPointerException.
        setContentView(R.layout.activity_std_code);

        // Each region is a pair of parallel arrays: the place at index n in the cities array goes
        // with the code at index n in the code array. An insert or delete must therefore be made
        // at the same index in both. Here Car Nicobar at index 2 pairs with "03193".
        final String[] andaman_cities ={"Bidhgunj","Campbollbay", "Car Nicobar","Chouldari","Diglipur","Ferrangannj","Garcachazma","Guptapara","Havclock","Hutbay","Kadamtala"};
        // Codes are kept as strings so leading zeros and differing lengths survive unchanged, from
        // three characters such as "011" up to six such as "031928". Several places here share
        // "031928", so a code alone does not identify a place.
        final String[] andaman_code = {"031928","031926","03193","03192","031927","031928","031928","031928","031928","031928","031927"};

        // sp2 shows these names in the order written, and the order carries no meaning beyond
        // position. Position is the only link to a code: Guntur at index 18 pairs with "0863".
        final String[] andhra_cities = {"Adilabad","Alampur","Alur","Amalapuram","Anantapur","Araku","Asifabad","Badvel","Banswada","Bhadrachalam","Chirala","Chittoor","Chodavaram","Cuddapah","Devarakonda","Dharmavaram","Dichpalli","Gadwal","Guntur","Hyderabad","Kadiri","Kakinada","Karimnagar","Khammam","Khanapur","Kodangal","Kollapur","Kovvur","Kurnool","Mandapeta","Nalgonda","Nagarkurnool","Nizamabad","Rajahmundri","Rajampeta","Ramachandrapuram","Siddipet","Srikakulam","Srisailam","Suryapet","Tirupathi","Udaygiri","Venkatgiri","Vijayawada","Visakhapatna","Warangal"};
        // Only positions that sp2 can report are read from this array. A code array shorter than
        // its cities array would make the lookup throw ArrayIndexOutOfBoundsException for
        // positions past its end.
        final String[] andhra_code = {"08732","08502","08523","08856","08554","08936","08733","08569","08466","08743","08594","08572","08934","08562","08691","08559","08461","08546","0863","040","08494","0884","0878","08742","08730","08505","08501","08622","08518","08855","08682","08540","08462","0883","08565","08857","08457","08942","08524","08684","0877","08620","08625","0866","0891","0870" };

        // Roing-i, Roing-ii and Roing-iii are three separate positions, at indices 21 to 23, with
        // their own codes "03803", "03802" and "03779".
        final String[] arunachal_cities ={"Along","Anini","Bameng","Basar","Changlang","Chowkhem","Daporizo","Dirang","Hayuliang","Huri","Jairampur","Kalaktung","Khonsa","Kolaring","Mariyang","Mechuka","Miao","Nefra","Pakkekesang","Pangin","Passighat","Roing-i","Roing-ii","Roing-iii","Sagalee","Seppa","Tali","Taliha","Tawang","Tezu","Tuting","Yiang-kiag"};
        // Passighat at index 20 pairs with the four-digit "0368" while its neighbours are five
        // digits long. Code strings within one region need not share a length, and the label shows
        // them unpadded.
        final String[] arunachal_code = {"03783","03801","03785","03795","03808","03806","03792","03780","03805","03789","03800","03782","03786","03788","03798","03793","03807","03784","03778","03797","0368","03803","03802","03779","03809","03787","03790","03791","03794","03804","03799","03777"};

        // Mixed spacing inside the initializer, as around "Barama" and "Bihupuria", is only source
        // formatting; each comma-separated literal is one array element.
        final String[] assam_cities ={"Abhayapuri","Baithalangshu","Barama", "Bihupuria" ,"Bijni","Bilasipara","Bokajan","Bokakhat","Boko","Dhakuakhana","Dhemaji","Dhubri","Dibrugarh","Digboi","Diphu","Goalpara","Gohpur","Golaghat","Guwahati","Hailakandi","Hajo","Halflong","Hojai","Howraghat","Jorhat","Karimganj","Kokarajhar","Maibong","Majuli","Mangaldoi","Mariani","Moranhat","Morigaon","Nagaon","Nalbari","North Lakhimpur","Rangapara","Sadiya","Sibsagar","Silchar","Tarabarihat","Tezpur","Tinsukia","Udalgiri","Udarbondh"};
        final String[] assam_code = {"03669","03677","03623","03759","03668","03667","03675","03776","03621","03758","03753","03662","0373","03751","03671","03663","03715","03774","0361","03844","03664","03673","03674","03676","0376","03843","03661","03670","03775","03713","03771","03754","03678","03672","03624","03752","03714","03756","03772","03842","03665","03712","0374","03711","03841"};

        // The longest place list in this method. Any insert or delete here must be matched at the
        // same index in bihar_code, or every later place in the list will show its neighbour's
        // code.
        final String[] bihar_cities ={"Adhaura","Akbarnagar","Akhagaon","Akorhigola","Amarpur","Andar","Areraj","Arrah","Arraria","Arwal","Asarganj","Asthawan","Athmalgola","Aurai","Aurangabad(br)","Ayerkotha","Azamnagar","Bachaha","Bagaha","Bahadurganj","Baijnathpur","Bairgaina","Baisi","Baktrarpur","Baluahot","Balwa","Bangawan","Baniapur","Banka","Banmankhi","Banmanki","Barachakia","Barahi","Baraipatti","Barauli","Barauni","Barganj","Barh","Barhaiya","Barharia","Bariyarpur","Barosi","Barsoni","Barun","Baryare","Basantpur","Baunsia","Begusarai","Behia","Bela","Benipatti","Benipur","Bettiah","Bhabhua","Bhagalpur","Bhagwanpur","Bhapatia","Bhawanipur","Bheldi","Bidupur","Biharsharif","Bihat","Bikram","Bikramganj","Bind","Bisfi","Bishanpur","Bishunpur","Bitho","Borsoi","Buxar","Chanpatia","Chapra","Colgong","Darbhanga","Daudnagar","Dhaka","Durgawati","Forbesganj","Gaya","Ghoghardiha","Ghoshi","Gidhaur","Gopalganj","Hajipur","Hazipur","Hilsa","Islampur","Jahanabad","Jainagar","Jamalpur","Jamui","Jhajha","Jhanjharpur","Jogbani","Kaimur","Kanti","Kasba","Katihar","Khagaria","Khusrupur","Kishanganj","Lakhisarai","Lalganj","Makhdumpur","Maner","Manihari","Masaurhi","Mirganj","Motihari","Motipur","Munger","Murliganj","Muzaffarpur","Murliganj","Muzaffarpur","Nabinagar","Narkatiaganj","Nawada","Nirmali","Patna","Purnia","Rafiganj","Raghunathpur","Rajgir","Saharsa","Samastipur","Saran","Sasara","Sheikhpura","Sheohar","Sherghati","Silao","Sitamarhi","Siwan","Sonepur","Sugauli","Sultanganj","Supaul","Tekari","Thakurganj","Triveniganj","Udakishanganj","Wazirganj"};
        // Codes in this region range from four characters, "0612", to seven, "0622485". The label
        // shows whatever string sits at the position, with no formatting or validation applied.
        final String[] bihar_code = {"06180","0641","06182","06184","0641","06154","06258","06182","06453","06114","06342","06112","06132","0621","06186","06184","06452","0621","06251","06456","06478","06226","06454","06132","06478","06456","06478","06152","06424","06467","06457","06257","06543","06156","06156","06279","06344","06132","06346","06154","06344","06451","06454","06184","061887","06154","06424","06243","06181","0631","06271","06242","06254","06189","0641","0622485","06478","06454","06152","06229","06112","061352","06135","06185","06112","06276","06456","06342","0631","06452","06183","06254","06152","0612","06272","06328","06250","06187","06455","0631","06273","05461","06345","07695","06224","08736","06111","01592","06114","06246","06344","06345","06349","06273","06465","0612","06758","06182","06452","06244","0612","06466","06346","05341","0604","06135","06442","0612","0615682","06252","06223","06344","06476","0621","06476","0621","06332","06253","06324","02691","0612","06454","03627","06724","06119","06478","06274","07321","06184","06341","06222","06326","06112","06226","06154","06224","06252","06423","06473","0631","06459","06477","06479","06322"};

        // Names keep the casing written here, so "kirandul" appears in lower case in sp2. The
        // lookup never compares names, so casing does not affect which code is shown.
        final String[] chatis_cities ={"Akaltara","Ambikapur","Arang","Baikunthpur","Baloda","Bhatapara","Bhatgaon","Bilaspur","Birgaon","Champa","Dantewada","Dhamtari","Dongargaon","Durg","Geedam","Gharghoda","Jagdalpur","Janjgir","Jashpurnagar","Kanker","Katghora","Kawardha","Khairagarh","Kharod","Kharsia","kirandul","Kondagaon","Korba","Kurud","Mahasamund","Manendragarh","Mungeli","Patan","Pendra","Raigarh","Raipur","Rajnandgaon","Ratanpur","Sakti","Saraipali","Sarangarh","Simga","Surajpur","Takhatpur","Takhatpur","Toynar","Udaipur","Uproda","Wadrainagar"};
        // Akaltara at index 0 and Champa at index 9 both map to "07817". Duplicate codes are
        // expected because the mapping runs only from position to code.
        final String[] chatis_code= {"07817","07774","07720","07836","07727","07726","01264","01628","07423","07817","07856","07722","07745","0788","07856","07767","07782","07817","07763","07868","07815","07741","07560","06456","077627","07857","07786","07780","07705","07723","07771","07755","02162","07751","07762","0771","07744","07753","07757","07725","07768","077267","07775","07755","07761","07852","07833","07810","07772"};

        // Aquem, Colvale and Panaji, at indices 0, 2 and 5, all pair with "0832". This region has
        // twelve places and twelve codes.
        final String[] goa_cities ={"Aquem","Canacona","Colvale","Margao","Pale","Panaji","Pernem","Ponda","Queula","Saligao","Siolim","Valpoi"};
        final String[] goa_code = {"0832","08346","0832","08342","0834","0832","0832","08343","0834","0832","0832","0834"};

        // A region with a single entry: sp2 can only report position 0, so picking it always shows
        // "011".
        final String[] delhi_cities ={"Delhi"};
        final String[] delhi_code ={"011"};

        // Seventeen places paired with seventeen codes. The codes run from three characters, "079"
        // for Ahmedabad, to five.
        final String[] gujarath_cities ={"Ahmedabad","Surat","Vadodara","Rajkot","Bhavnagar","Jamnagar","Gandhinagar","Nadiad","Surendranagar","Junagadh","Veraval","Bharuch","Anand","Porbandar","Godhra","Navsari","Botad"};
        final String[] gujarath_code = {"079","0261","0265","0281","0278","0288","02712","0268","02752","0285","02876","02642","02692","0286","02672","02637","02849"};

        final String[] haryana_cities ={"Ambala","Bhiwani","Faridabad","Fatehabad","Gurgaon","Hisar","Jhinger","Jind","Kaithal","Karnal","Kurukshetra","Narnaul","Palwal","Panchkula","Panipat","Rewari","Rohtak","Sirsa","Sonipat","Yamuna Nagar"};
        // The extra spaces after "0184" are only source formatting and add no element.
        // Kurukshetra, at index 10, still pairs with "01744".
        final String[] haryana_code = {"0171","01664","0129","01735","01246","01662","01250","01681","01746","0184",  "01744","01282","01275","0172","0180","01274","01262","01666","0130","01732"};

        // These names are in upper case and appear that way in sp2. The code array is read by
        // position, never by name.
        final String[] himachal_cities ={"AMB","ARKI","BANJAR","BHARMOUR","BILASPUR","CHAMBA","CHURAH","DEHRA GOPIPUR","HAMIRPUR","JOGINDERNAGAR","KALPA","KANGRA","KULLU","LAHUL","MANDI","NAHAN","NALAGARH","NIRMAND","NURPUR","PALAMPUR","PANGI","PAONTA","POOH","RAJGARH","RAMPUR BUSHAHAR","ROHRU","SHIMLA","SOLAN","SPITI","SUNDERNAGAR","THEOG","UDAIPUR","UNA"};
        final String[] himachal_code = {"01976","01796","01903","01895","01978","01899","01896","01970","01972","01908","01786","01892","01902","01900","01905","01702","01795","01904","01893","01894","01897","01704","01785","01799","01782","01781","0177","01792","01906","01907","01783","01909","01975"};

        // Eighteen places paired with eighteen codes. Jammu at index 9 has the shorter "0191"
        // among five-digit neighbours.
        final String[] jammu_cities ={"Akhnoor","Anantnag","Badgam","Bandipur","Baramulla","Basholi","Bedarwah","Doda","Gulmarg","Jammu","Kalakot","Kargil","Karnah","Kathua","Kishtwar","Kulgam","Kupwara","Leh"};
        final String[] jammu_code = {"01924","01932","01951","01957","01952","01921","01997","01996","01953","0191","01964","01985","01958","01922","01995","01931","01955","01982"};

        // CHAINPUR appears twice, at indices 15 and 16, with different codes. Two identical labels
        // in sp2 can therefore show different results, since only the position is used.
        final String[] jharkhand_cities ={"BAGODAR","BAHARAGORA","BALUMATH","BARHI","BARKAGAON","BARWADIH","BASIA","BERMO","BHANDARIA","BHAWANATHPUR","BISHRAMPUR","BOKARO","BOLWA","BUNDU","CHAIBASA","CHAINPUR","CHAINPUR","CHAKARDHARPUR","CHANDIL","CHATRA","CHAVPARAN","DALTONGANJ","DEOGHAR","DHANBAD","DUMKA","DUMRI","GARHWA","GARU","GHAGHRA","GHATSILA","GIRIDIH","GODDA","GOMIA","GOVINDPUR","GUMLA","HAZARIBAGH","HUNTERGANJ","ICHAK","ITKI","JAGARNATHPUR","JAMSHEDPUR","JAMTARA","JAPLA","JHARMUNDI","JHINKPANI","JHUMARITALAIYA","KATHIKUND","KHARSAWA","KHUNTI","KOLEBIRA","LATEHAR","LOHARDAGA","MADHUPUR","MAHAGAMA","MAHESHPUR RAJ","MANDAR","MANDU","MANOHARPUR","MURI","NAGARUTATRI","NALA","NOAMUNDI","PAKUR","PALKOT","PATAN","RAJDHANWAR","RAJMAHAL","RAMGARH","RANCHI","SAHIBGANJ","SARAIKELA","SIMARIA","SIMDEGA","TISRI","TORPA"};
        final String[] jharkhand_code = {"06557","06594","06568","06543","06551","06567","06533","06549","06581","06563","06584","06542","06539","06530","06582","06535","06586","06587","06591","06541","06547","06562","06432","0326","06434","06558","06561","06569","06523","06585","06532","06422","06544","06540","06524","06546","06550","06548","06529","06588","0657","06433","06566","06431","06589","06534","06427","06583","06528","06527","06565","06526","06438","06437","06423","06531","06545","06593","06522","06564","06428","06596","06435","06536","06560","06554","06426","06553","0651","06436","06597","06559","06525","06556","06538"};

        // Entries mix towns and districts, for example "Dakshina Kannada" and "Uttara Kannda".
        // Each is still just a label whose position picks a code from karnataka_code.
        final String[] karnataka_cities ={"Bagalkot","Bangalore","Bijapur","Bidar","Belgum","Bellary","Chamarajnagar","Chikkamagaluru","Chitradurga","Davanagere","Dharwad","Dakshina Kannada","Gadag","Hassan","Haveri Distric","Kodagu","Kolar","Koppal","Mandya","Mysore","Raichur","Shimoga","Tumkur","Udupi","Uttara Kannda","Ramanagara","Yadgir"};
        final String[] karnataka_code ={"08354","080","08352","08482","0831","08392","08226","08262","08194","08192","0836","08255","08372","08172","08375","08272","08152","08539","08232","0821","08532","08182","0816","0820","0838","08395","08473"};

        // Names containing a slash, such as "Pallakad/Palghat", are one entry. The slash has no
        // special meaning to the adapter or the lookup.
        final String[] kerala_cities ={"Adimaly","Adoor","Agathy","Alathur","Alleppy","Amini","Androth","Attingal","Badagra","Bitra","Calicut","Cannanote","Chetlet","Ernakulam","Irinjalakuda","Kadamath","Kalpeni","Kalpetta","Kanhangad","Kanjirapally","Karungapally","Kasargode","Kavarathy","Kiltan","Koduvayur","Kottayam","Kunnamkulam","Mananthodi","Manjeri","Mannarghat","Mavelikkara","Minicoy","Munnar","Muattupuzha","Nedumandad","Nedumgandam","Nilambur","Palai","Pallakad/Palghat","Pathanamthitta","Payyanur","Peermedu","Perinthalmanna","Punalur","Quilon","Ranni","Shertallai","Shoranur","Taliparamba","Tellicherry","Thiruvananthapuram","Thodupuzha","Tirur","Tiruvalla","Trichur","Uppala","Vadakkanchery","Vaikom"};
        final String[] kerala_code = {"04864","04734","04894","04922","0477","04891","04893","0470","0496","04890","0495","0497","04899","0484","0480","04897","04895","04936","04997","04828","0476","04994","04896","04898","04923","0481","04885","04935","0483","04924","0479","04892","04865","0485","04728","04868","04931","04822","0491","0468","04985","04869","04933","0475","0474","04735","0478","04926","04982","0490","0471","04862","0494","0469","0487","04998","04884","04829"};

        // Rajgarh in this list pairs with "07372". Another region's array may hold a place of the
        // same name with a different code, because each region's pair is looked up on its own.
        final String[] madya_cities ={"Bhopal","Raisen","Rajgarh","Sehore","Vidisha","Bhind","Morena","Sheopur","Datia","Guna","Gwalior","Shivpuri","Ashok nagar","Barwani","Dhar","Khandwa","Indore","Jhabua","Khargone","Alirajpur","Balaghat","Chhindwara","Jabalpur","Katni","Mandla","Narsinghpur","Seoni","Betul","Harda","Hoshangabad","Rewa","Satna","Sidhi","Singrauli","Chhatarpur","Damoh","Panna","Sagar","Tikamgarh","Dindori","Shahdol","Umaria","Anuppur","Dewas","Mandsaur","Neemuch","Ratlam","Shajapur","Ujjain"};
        final String[] madya_code ={"0755","07482","07372","07562","07592","07543","07532","07530","07522","07542","0751","07492","07543","07290","07292","0733","0731","07392","07282","07394","07632","07162","0761","07622","07642","07792","07692","07141","07577","07574","07662","07672","07622","07805","07682","07812","07732","07582","07683","07644","07652","07653","07659","07272","07422","07423","07412","07364","0734"};

        // Entries such as "Nashik city" and "Navi Mumbai" are single labels. Names that also
        // appear in other regions' lists, such as Ahmedpur, are separate entries with their own
        // codes.
        final String[] maharastra_cities ={"Achalpur","Ahmednagar","Ahmedpur","Akkalkot","Alibagh","Amravati","Aurangabad","Balapur","Bassein","Bhandara","Chandrapur","Chanwad","Chhikaldara","Chinchwad","Dahanu","Deogad","Deoli","Deori","Dhanora","Gangapur","Goregaon","Igatpuri","Jalgaon","Junnar","Kalyan","Khadakwasala","Khopoli","Kolhapur","Kopargaon","Koregaon","Latur","Lonavala","Mahabaleswar","Malegaon","Malwan","Mumbai","Murud","Nagpur","Nanded","Nandgaon","Nashik city","Navi Mumbai","Osmanabad","Paithan","Pali","Panhala","Patan","Pune","Ramtek","Ratnagiri","Sakarwadi","Sakoli","Sangli","Sholapur","Tumsar","Vijapur","Wardha","Yawal","Yeola","Yeotmal"};
        final String[] maharastra_code ={"07223","0241","02381","02181","02141","0721","02432","07257","0250","07184","07172","02556","07220","0212","02528","02364","07158","07199","07138","02433","07187","02553","0257","02132","0251","0230","02192","0231","02423","02163","02382","02114","02168","02554","02365","022","02144","0712","02462","07221","0253","0215","02472","02431","02142","02328","02372","020","07114","02352","02160","07186","0233","0217","07183","02436","07152","02585","02559","07232"};

        // Thirteen upper-case places paired with thirteen codes. The two UKHRUL entries are
        // different positions with codes "03845" and "03870".
        final String[] manipur_cities ={"BISHENUPUR","CHAKPIKARONG","CHANDEL","CHURCHANDPUR","IMPHAL","JIRIBAM","MAO","SADARHILLS","TAMENGLONG","THINGHAT","THOUBAL","UKHRUL CENTRAL","UKHRUL SOUTH"};
        final String[] manipur_code ={"03879","03878","03872","03874","0385","03876","03871","03880","03877","03873","03848","03845","03870"};

        // Eight places paired with eight codes. Lawngtlai and Saiha, at indices 3 and 5, share
        // "03835", and Aizawl and Mamit share "0389".
        final String[] mizoram_cities ={"Aizawl","Champhai","Kolasib","Lawngtlai","Lunglei","Saiha","Serchhip","Mamit"};
        final String[] mizoram_code ={"0389","03831","03837","03835","0372","03835","03838","0389"};

        // A combined list whose entries may repeat places found in other regions' arrays. Those
        // entries are read only through northeast_code, so a place can show different codes
        // depending on which region was picked.
        final String[] northeast_cities ={"A Long","Aibawk","Aizwal","Akuluto","Alichan","Ambassa","Amguri","Amlarem","Ampati","Badarpur","Bagma","Bairabi","Bajendoba","Baktawang","Balat","Balijan","Bandardewa","Barapani","Bardumsa","Barduria","Barengapara","Basar","Behrabazar","Bhalukpong","Bhoilymbong","Bilkhathir","Bishenpur","Bolang","Bolung","Bomdila","Bualpui","Bualpuing","Byrnihat","Chailangatia","Champai","Changki","Changlang","Changlong","Changtongia","Chare New Town","Cherrapunji","Chhiatlang","Chhinchhip","Chimphu","Chipobozu","Choukham","Chowngte","Chozuba","Chuchuyimlong","Chumukdima","Churachandpur","Dambuk","Daperlzo","Daporizo","Daring","Darlawan","Demagiri","Deomali","Dhansiripar","Dharmanagar","Dhirang","Dimapur","Diyun","Dodengiri","Doimukh","Dowki","Dumporizo","Durtlang","Gandachera","Garobadha","Gensi","Ghaspani","Halahali","Haulawng","Hayuliang","Hnathial","Houz","Hunli","Hyangtham","Imphal","Impur","Itanagar","Jairampur","Jaluki","Jampui","Jatanbari","Jenging","Joribam","Jung"};
        // Code strings in this array vary from four to six characters, for example "0389" and
        // "037832". The label shows them exactly as written.
        final String[] northeast_code ={"037832","0389","0389","0369","0369","03826","03723","03653","03651","03845","03821","03837","03659","03838","0364","0360","0360","036473","03806","03786","03651","03795","03845","03782","03638","03837","038532","03797","03803","037822","03837","03835","03638","03826","03831","0369","03808","037864","0369","0369","03637","03838","03838","0360","0370","03808","038335","03865","0369","03862","038552","03803","03792","037874","03795","0389","03834","03786","03862","03822","03780","03862","03807","03651","0360","03653","03792","0389","03821","03651","03783","03862","03826","0372","03805","0372","03809","03779","0385","03852","0369","03781","03800","03839","03824","03821","03777","03876","037824"};

        // "nawarangpur" keeps its lower-case spelling in sp2. Cuttack at index 6 has the
        // four-digit "0671".
        final String[] orissa_cities ={"Angul","Balasore","Bargarh","Bhadrak","Bolangir","Boudh","Cuttack","Deogarh","Dhenkanal","Gajapati","Ganjam","Jagatsinghpur","Jajpur","Jharsuguda","Kalahandi","Kandhamal","Kendrapara","Keonjhar","Khurda","Koraput","Malkangiri","Mayurbhanj","nawarangpur","Nayagarh","Nuapada","Puri","Rayagada","Sambalpur","Subarnapur","Sundargarh"};
        final String[] orissa_code ={"06764","06782","06646","06784","06652","06841","0671","06641","06762","06815","06811","06724","06728","06645","06670","06842","06727","06766","06755","06852","06861","06792","06858","06753","06678","06752","06856","0663","06654","0661"};

        final String[] panjab_cities ={"Abohar","Ajnala","Amritsar","Balachaur","Barnala","Batala","Bhatinda","Chandigarh","Dasua","Dinanagar","Faridkot","Fazilka","Ferozepur","Garhashanker","Goindwal","Gurdaspur","Guruharsahai","Hoshiarpur","Jagraon","Jalandhar","Jugial","Kapurthala","Kharar","Kotkapura","Ludhiana","Malaut","Malerkotla","Mansa","Moga","Nabha","Nakodar","Nangal","Nawanshahar","Pathankot","Patiala","Phagwara","Phillaur","Phulmandi","Quadian","Rajpura","Raman","Rayya","Ropar","Samana","Samrala","Sangrur","Sardulgarh","Sarhind","Sultanpur Lodhi","Sunam","Tanda Urmar","Taran Taran","Zira"};
        // The trailing comma after the last literal is allowed by Java's array initializer syntax
        // and adds no extra element.
        final String[] panjab_code ={"01634","01858","0183","01885","01679","01871","0164","0172","01883","01875","01639","01638","01632","01884","01859","01874","01685","01882","01624","0181","01870","01822","0160","01635","0161","01637","01675","01652","01636","01765","01821","01887","01823","0186","0175","01824","01826","01651","01872","01762","01655","01853","01881","01764","01628","01672","01659","01763","01828","01676","01886","01852","01682",};

        // Jaipur is index 17 in this list. Sojat at index 10 pairs with "02960".
        final String[] rajastan_cities ={"Ajmer","Alwar","Amber","Banswara","Bharatpur","Bhilwara","Bikaner","Bundi","Pali","Ramgarh","Sojat","Udaipur","Chittorgarh","Deogarh","Dungarpur","Fatehpur","Gangapur","Jaipur","Jaisalmer","Jodhpur","Khandar","Khanpur","Kishanganj","Kota","Kumbhalgarh","Mandawa","Marwar","Mt. Abu","Nagaur","Nathdwara"};
        final String[] rajastan_code ={"0145","0144","01423","02962","05644","01482","0151","0747","02932","01468","02960","0294","01472","02904","02964","01571","07463","0141","02992","0291","07468","07430","07456","0744","02954","01592","02935","02974","01582","02953"};

        // Ten entries paired with ten codes. Chunthung, Deorali and Gangtok share "03592".
        final String[] sikkim_cities ={"Aranthangi","Bermik","Chennimalai","Chunthung","Damthong","Dentam","Deorali","Gangtok","Gayzing","Inampuliyur"};
        final String[] sikkim_code ={"04371","03595","04299","03592","03595","03595","03592","03592","03593","0431889"};

        // Chennai, Kancheepuram and Tiruvallur, at indices 1, 7 and 22, all pair with "044".
        final String[] tamil_cities ={"Ariyalur","Chennai","Coimbatore","Cuddalore","Dharmapuri","Dindigul","Erode","Kancheepuram","Kanniyakumari","Karur","Krishnagiri","Madurai","Nagapattinam","Namakkal","Perambalur","Pudukottai","Ramanathapuram","Salem","Sivaganga","Thanjavur","The Nilgiris","Theni","Tiruvallur","Thiruvarur","Thoothukudi","Tiruchirappalli","Tirunelveli","Tiruppur","Tiruvannamalai","Vellore","Villupuram","Virudhunagar"};
        final String[] tamil_code ={"04329","044","0422","04122","04342","0451","0424","044","04652","04324","04343","0452","04365","04286","04328","04322","04567","0427","04575","04362","0423","04546","044","04366","0461","0431","0462","0421","04175","0416","04146","04562"};

        // Ghaziabad and Gautam Buddha Nagar, at indices 54 and 53, both pair with "0120", and
        // Meerut at 55 pairs with "0121".
        final String[] up_cities ={"Agra","Firozabad","Mainpuri","Mathura","Aligarh","Etah","Hathras","Allahabad","Fatehpur","Kaushambi","Pratapgarh","Azamgarh","Ballia","Mau","Bareilly","Budaun","Pilibhit","Shahjahanpur","Basti","Sant Kabir Nagar","Siddharthnagar","Banda","Chitrakoot","Hamirpur","Mahoba","Bahraich","Balrampur","Gonda","Shravasti","Ambedkar Nagar","Barabanki","Faizabad","Sultanpur","Deoria","Gorakhpur","Kushinagar","Maharajganj","Jalaun","Jhansi","Lalitpur","Auraiya","Etawah","Farrukhabad","Kannauj","Kanpur Nagar","Hardoi","Lakhimpur Kheri","Lucknow","RaeBareli","Sitapur","Unnao","Bagpat","Bulandshahr","Gautam Buddha Nagar","Ghaziabad","Meerut","Mirzapur","Sant Ravidas Nagar","Sonbhadra","Bijnor","Jyotiba Phule Nagar","Moradabad","Rampur","Muzaffarnagar","Saharanpur","Chandauli","Ghazipur","Jaunpur","Varanasi","Kasganj","Amethi","Kanpur Dehat"};
        final String[] up_code ={"0562","05612","05672","0565","0571","05742","05722","0532","05180","05331","05342","05462","05498","0547","0581","05832","05882","05842","05542","05547","05544","05192","05198","05282","05281","05252","05263","05262","05250","05271","0524","05278","05362","05568","0551","05564","05523","05162","0517","05176","05683","05688","05692","05694","0512","05852","05872","0522","0535","05862","0515","0121","05732","0120","0120","0121","05442","05414","05444","01342","05922","0591","0595","0131","0132","05412","0548","05452","0542","05744","05368","05111"};

        // Six-character codes such as "013744" sit beside five-character ones. Nandprayag and
        // Karanprayag share "01372".
        final String[] uttarnchal_cities ={"Almora","Badrinath","Bhatwari","Barkot","Chamba","Devprayag","Gangotri","Gaurikund","Haldwani","Joshimath","Karanprayag","Mussoorie","Nainital","Nandprayag","Pithoragarh","Pauri","Ranikhet","Ramnagar","Rudraprayag","Srinagar","Uttarkashi"};
        final String[] uttarnchal_code ={"05962","01381","013744","013752","01376","01378","013772","01364","05946","01389","01372","013563","05942","01372","05964","01368","05966","05947","013752","01388","01364"};

        // Adra at index 0 and Anara at index 7 share "03251", and several other codes repeat in
        // this list.
        final String[] westbengal_cities ={"Adra","Agradip","Ahivan","Ahmedpur","Aiho","Ajodhya","Algara","Anara","Asansol","Bankura","Barabhum","Baraker","Bhiringi","Burnia","Burdwan","Chalsa","Chapra","Darjeeling","Diamond Harbour","Digha","Durgapur","Fatepur","Gangasagar","Ghoom","Haldia","Howarh","Jalgaon","Jhanjra","Jalpaiguri","Kalighat","Kalimpong","Kalindi","Kurseong","Kolkata","Lalbagh","Manikpur","Malda","Mankar","Mirik","Mirzapur","Murshidabad","Nabadwip","Nahata","Nandigram","Noorpur","Orgram","Palassy","Purulia","Parulia","Raigunj","Riapara","Rudranagar","Siliguri","Tarapith","Tribeni","Triveni","Tamluk"};
        final String[] westbengal_code ={"03251","03453","03483","03463","03511","03214","03552","03251","0341","03242","03253","03446","0343","03474","0342","03562","03474","0354","03174","032208","0343","03172","03210","0354","03224","033","03566","0341","03561","03582","03552","03220","03554","033","03483","03664","03512","0343","0354","03220","03483","03472","03215","03224","03172","03452","03474","03252","03454","03523","03228","03210","0353","03461","03167","033","03228"};


        // The views are fetched once, after the layout is set, and cast to their widget types. If
        // a layout id pointed at a different kind of view, the cast here would throw a
        // ClassCastException.
        resulttext = (TextView)findViewById(R.id.textinstd);
        // sp1 is kept in a field because its listener reads the selected item through the field,
        // not through the AdapterView it is passed.
        sp1=(Spinner)findViewById(R.id.spinner1);
        // sp2 is also reached through its field from inside sp1's listener, where its adapter and
        // listener are replaced.
        sp2=(Spinner)findViewById(R.id.spinner2);


        // Only sp1 gets a listener at this point. sp2's listener is installed inside this one, so
        // sp2 selections change nothing until a region has been matched at least once.
        sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Runs each time sp1 reports a selected item and rebuilds sp2 for the region whose
            // name matches that item's text.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // String.valueOf(Object) returns "null" when no item is selected, so the
                // comparisons below never receive a null reference. The position i is not
                // consulted, so the order of sp1's entries does not matter, only their text.
                String spp1=String.valueOf(sp1.getSelectedItem());

                // An exact, case-sensitive match through contentEquals. Most later checks use
                // contains, which also accepts any item text that merely includes the name. The
                // checks are separate ifs with no else, so every one runs; if a text matched
                // several, the last matching block's adapter and listener stay on sp2.
                if (spp1.contentEquals("Andaman And Nicobar")){
                    // A new adapter is built on each match over the region's place array, so
                    // adapter position n is the same n used to read the code array.
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(StdCodeAct.this, android.R.layout.simple_spinner_item, andaman_cities);
                    // The closed spinner uses simple_spinner_item rows; the open list uses the
                    // platform's dropdown rows.
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapter.notifyDataSetChanged();
                    // setAdapter replaces sp2's whole list, dropping the previous region's places.
                    // The listener must be replaced next, or selections in the new list would be
                    // read from the old region's code array.
                    sp2.setAdapter(dataAdapter);
                    // A spinner holds one item-selected listener, so this one replaces whatever
                    // listener the previous region installed.
                    sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Picking Car Nicobar, position 2, writes "03193" into the label. The
                            // position comes from the adapter just built over andaman_cities.
                            resulttext.setText(andaman_code[i]);
                        }
                        // Nothing is cleared when sp2 loses its selection, so the label keeps its
                        // last code.
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                    }

                // From here on most checks use contains, a case-sensitive substring test on sp1's
                // item text.
                if (spp1.contains("Andhra Pradesh")){
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(StdCodeAct.this, android.R.layout.simple_spinner_item, andhra_cities);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapter.notifyDataSetChanged();
                    sp2.setAdapter(dataAdapter);
                    sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Picking Hyderabad, position 19, shows "040". Adilabad at position 0
                            // shows "08732".
                            resulttext.setText(andhra_code[i]);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }

                // Matches any item text containing the full phrase with a capital P. Text without
                // that exact phrase leaves sp2 unchanged.
                if (spp1.contains("Arunachal Pradesh")){
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(StdCodeAct.this, android.R.layout.simple_spinner_item, arunachal_cities);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapter.notifyDataSetChanged();
                    sp2.setAdapter(dataAdapter);
                    sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Along, position 0, shows "03783". Roing-ii, position 22, shows
                            // "03802".
                            resulttext.setText(arunachal_code[i]);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }
                // A substring match, so any item text containing these five letters loads the
                // Assam arrays.
                if (spp1.contains("Assam")){
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(StdCodeAct.this, android.R.layout.simple_spinner_item, assam_cities);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapter.notifyDataSetChanged();
                    sp2.setAdapter(dataAdapter);
                    sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Guwahati, position 18, shows "0361". Dibrugarh, position 12, shows
                            // "0373".
                            resulttext.setText(assam_code[i]);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }
                // Exact matching again through contentEquals, so text that only includes this word
                // does not load the Bihar arrays.
                if (spp1.contentEquals("Bihar")){
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(StdCodeAct.this, android.R.layout.simple_spinner_item, bihar_cities);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapter.notifyDataSetChanged();
                    sp2.setAdapter(dataAdapter);
                    sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Adhaura, position 0, shows "06180". Akbarnagar, position 1, shows
                            // "0641".
                            resulttext.setText(bihar_code[i]);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }
                // The item text must contain this spelling with its double h and double t for the
                // chatis arrays to load.
                if (spp1.contains("Chhattisgarh")){
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(StdCodeAct.this, android.R.layout.simple_spinner_item, chatis_cities);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapter.notifyDataSetChanged();
                    sp2.setAdapter(dataAdapter);
                    sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Bilaspur, position 7, shows "01628". Champa, position 9, shows
                            // "07817", the same code as Akaltara.
                            resulttext.setText(chatis_code[i]);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }
                // A short substring test: any item text containing these three letters in this
                // case loads the Goa arrays.
                if (spp1.contains("Goa")){
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(StdCodeAct.this, android.R.layout.simple_spinner_item, goa_cities);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapter.notifyDataSetChanged();
                    sp2.setAdapter(dataAdapter);
                    sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Margao, position 3, shows "08342". Panaji, position 5, shows "0832".
                            resulttext.setText(goa_code[i]);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }
                // Any item text containing this word loads the single-entry list, whose only code
                // is "011".
                if (spp1.contains("Delhi")){
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(StdCodeAct.this, android.R.layout.simple_spinner_item, delhi_cities);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapter.notifyDataSetChanged();
                    sp2.setAdapter(dataAdapter);
                    sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // The index is always 0 here because delhi_cities has one entry.
                            resulttext.setText(delhi_code[i]);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }

                // The item text must contain this spelling, ending in "t", to load the gujarath
                // arrays.
                if (spp1.contains("Gujarat")){
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(StdCodeAct.this, android.R.layout.simple_spinner_item, gujarath_cities);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapter.notifyDataSetChanged();
                    sp2.setAdapter(dataAdapter);
                    sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Ahmedabad, position 0, shows "079". Surat, position 1, shows "0261".
                            resulttext.setText(gujarath_code[i]);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }

                // Only item text that contains this exact letter sequence loads the haryana
                // arrays. A region item spelled any other way leaves sp2 as it was.
                if (spp1.contains("Harayana")){
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(StdCodeAct.this, android.R.layout.simple_spinner_item, haryana_cities);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapter.notifyDataSetChanged();
                    sp2.setAdapter(dataAdapter);
                    sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Ambala, position 0, shows "0171". Faridabad, position 2, shows
                            // "0129".
                            resulttext.setText(haryana_code[i]);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }
                // Requires the two-word name with a capital P, the same pattern as the other
                // Pradesh checks.
                if (spp1.contains("Himachal Pradesh")){
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(StdCodeAct.this, android.R.layout.simple_spinner_item, himachal_cities);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapter.notifyDataSetChanged();
                    sp2.setAdapter(dataAdapter);
                    sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // SHIMLA, position 26, shows "0177". AMB, position 0, shows "01976".
                            resulttext.setText(himachal_code[i]);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }
                // The whole phrase, including the lower-case "and", must appear in the item text.
                // A version using an ampersand or a capital A would not match.
                if (spp1.contains("Jammu and Kashmir")){
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(StdCodeAct.this, android.R.layout.simple_spinner_item, jammu_cities);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapter.notifyDataSetChanged();
                    sp2.setAdapter(dataAdapter);
                    sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Jammu, position 9, shows "0191". Akhnoor, position 0, shows "01924".
                            resulttext.setText(jammu_code[i]);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }
                // A substring test on the state name, case-sensitive like the others.
                if (spp1.contains("Jharkhand")){
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(StdCodeAct.this, android.R.layout.simple_spinner_item, jharkhand_cities);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapter.notifyDataSetChanged();
                    sp2.setAdapter(dataAdapter);
                    sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // The first CHAINPUR, position 15, shows "06535"; the second, position
                            // 16, shows "06586".
                            resulttext.setText(jharkhand_code[i]);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });

                }
                // Any item text containing this name loads the karnataka arrays.
                if (spp1.contains("Karnataka")){
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(StdCodeAct.this, android.R.layout.simple_spinner_item, karnataka_cities);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapter.notifyDataSetChanged();
                    sp2.setAdapter(dataAdapter);
                    sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Bangalore, position 1, shows "080". Bagalkot, position 0, shows
                            // "08354".
                            resulttext.setText(karnataka_code[i]);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }
                // Any item text containing this name loads the kerala arrays.
                if (spp1.contains("Kerala")){
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(StdCodeAct.this, android.R.layout.simple_spinner_item, kerala_cities);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapter.notifyDataSetChanged();
                    sp2.setAdapter(dataAdapter);
                    sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Adoor, position 1, shows "04734". Adimaly, position 0, shows
                            // "04864".
                            resulttext.setText(kerala_code[i]);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }
                // Requires the two-word name. Text containing only the first word would not match.
                if (spp1.contains("Madhya Pradesh")){
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(StdCodeAct.this, android.R.layout.simple_spinner_item, madya_cities);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapter.notifyDataSetChanged();
                    sp2.setAdapter(dataAdapter);
                    sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Bhopal, position 0, shows "0755". Gwalior, position 10, shows
                            // "0751".
                            resulttext.setText(madya_code[i]);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }
                // The item text must contain this spelling with an "h" after "Mahar" for the
                // maharastra arrays to load.
                if (spp1.contains("Maharashtra")){
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(StdCodeAct.this, android.R.layout.simple_spinner_item, maharastra_cities);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapter.notifyDataSetChanged();
                    sp2.setAdapter(dataAdapter);
                    sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Achalpur, position 0, shows "07223". Ahmednagar, position 1, shows
                            // "0241".
                            resulttext.setText(maharastra_code[i]);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }
                // Any item text containing this name loads the manipur arrays.
                if (spp1.contains("Manipur")){
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(StdCodeAct.this, android.R.layout.simple_spinner_item, manipur_cities);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapter.notifyDataSetChanged();
                    sp2.setAdapter(dataAdapter);
                    sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // IMPHAL, position 4, shows "0385". BISHENUPUR, position 0, shows
                            // "03879".
                            resulttext.setText(manipur_code[i]);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }
                // Any item text containing this name loads the mizoram arrays.
                if (spp1.contains("Mizoram")){
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(StdCodeAct.this, android.R.layout.simple_spinner_item, mizoram_cities);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapter.notifyDataSetChanged();
                    sp2.setAdapter(dataAdapter);
                    sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Lunglei, position 4, shows "0372". Aizawl, position 0, shows "0389".
                            resulttext.setText(mizoram_code[i]);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }

                // Needs the two words separated by a space. A joined or hyphenated form would not
                // load the northeast arrays.
                if (spp1.contains("North East")){
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(StdCodeAct.this, android.R.layout.simple_spinner_item, northeast_cities);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapter.notifyDataSetChanged();
                    sp2.setAdapter(dataAdapter);
                    sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Aibawk, position 1, shows "0389". "A Long", position 0, shows
                            // "037832".
                            resulttext.setText(northeast_code[i]);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }
                // The item text must contain this spelling for the orissa arrays to load.
                if (spp1.contains("Orissa")){
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(StdCodeAct.this, android.R.layout.simple_spinner_item, orissa_cities);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapter.notifyDataSetChanged();
                    sp2.setAdapter(dataAdapter);
                    sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Cuttack, position 6, shows "0671". Angul, position 0, shows "06764".
                            resulttext.setText(orissa_code[i]);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }
                // The item text must contain this spelling, with a "u", for the panjab arrays to
                // load.
                if (spp1.contains("Punjab")){
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(StdCodeAct.this, android.R.layout.simple_spinner_item, panjab_cities);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapter.notifyDataSetChanged();
                    sp2.setAdapter(dataAdapter);
                    sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Amritsar, position 2, shows "0183". Abohar, position 0, shows
                            // "01634".
                            resulttext.setText(panjab_code[i]);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }
                // The item text must contain this spelling, with "th", for the rajastan arrays to
                // load.
                if (spp1.contains("Rajasthan")){
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(StdCodeAct.this, android.R.layout.simple_spinner_item, rajastan_cities);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapter.notifyDataSetChanged();
                    sp2.setAdapter(dataAdapter);
                    sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Jaipur, position 17, shows "0141". Ajmer, position 0, shows "0145".
                            resulttext.setText(rajastan_code[i]);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }
                // Any item text containing this name loads the sikkim arrays.
                if (spp1.contains("Sikkim")){
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(StdCodeAct.this, android.R.layout.simple_spinner_item, sikkim_cities);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapter.notifyDataSetChanged();
                    sp2.setAdapter(dataAdapter);
                    sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Gangtok, position 7, shows "03592". Bermik, position 1, shows
                            // "03595".
                            resulttext.setText(sikkim_code[i]);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }
                // Requires the two-word name with a capital N.
                if (spp1.contains("Tamil Nadu")){
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(StdCodeAct.this, android.R.layout.simple_spinner_item, tamil_cities);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapter.notifyDataSetChanged();
                    sp2.setAdapter(dataAdapter);
                    sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Chennai, position 1, shows "044". Coimbatore, position 2, shows
                            // "0422".
                            resulttext.setText(tamil_code[i]);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }
                // Requires the two-word name with a capital P, like the other Pradesh checks.
                if (spp1.contains("Uttar Pradesh")){
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(StdCodeAct.this, android.R.layout.simple_spinner_item, up_cities);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapter.notifyDataSetChanged();
                    sp2.setAdapter(dataAdapter);
                    sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Agra, position 0, shows "0562". Firozabad, position 1, shows
                            // "05612".
                            resulttext.setText(up_code[i]);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }
                // The item text must contain this name for the uttarnchal arrays to load.
                if (spp1.contains("Uttaranchal")){
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(StdCodeAct.this, android.R.layout.simple_spinner_item, uttarnchal_cities);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapter.notifyDataSetChanged();
                    sp2.setAdapter(dataAdapter);
                    sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Almora, position 0, shows "05962". Badrinath, position 1, shows
                            // "01381".
                            resulttext.setText(uttarnchal_code[i]);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }
                // Needs both words with a space between them.
                if (spp1.contains("West Bengal")){
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(StdCodeAct.this, android.R.layout.simple_spinner_item, westbengal_cities);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapter.notifyDataSetChanged();
                    sp2.setAdapter(dataAdapter);
                    sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Kolkata, position 33, shows "033". Asansol, position 8, shows
                            // "0341".
                            resulttext.setText(westbengal_code[i]);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }



            }
            // When sp1 has no selection, sp2 keeps its last region's adapter and listener and can
            // still be used.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    /**
     * Handles action bar item clicks; only the home (up) item is acted on here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass result is ignored; the return value is set by the switch alone.
        super.onOptionsItemSelected(item);

        // Holds the handled flag so there is a single return point after the switch.
        boolean ret;
        // The id of the clicked menu item selects the branch.
        switch (item.getItemId()) {
            // android.R.id.home is the id the action bar reports for its home or up button.
            case android.R.id.home:
                // finish ends this activity; the code shown does not save the chosen region or
                // place.
                finish();
                // true tells the framework the click was consumed here.
                ret = true;
                break;
            default:
                // Any other id returns false, whatever the superclass did with it.
                ret = false;
                break;
        }
        // The result is the flag set in whichever branch ran.
        return ret;
    }

}
